/*
 * Wraps a list of trending entries; with no argument the list starts empty.
 */
package level.game.feature_today.domain

data class TrendingActivities(
    val trending: List<TrendingResponse> = listOf()
)
