/*
 * Forwards to getRecommendations without any extra logic or arguments.
 */
package level.game.ui

internal fun HomeViewModel.streakRecommendationsLoader() {
    getRecommendations()
}
