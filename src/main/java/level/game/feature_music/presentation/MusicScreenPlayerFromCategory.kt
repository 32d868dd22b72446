/*
 * Forwards an activity string with its origin and subsection strings, unchanged and in that order,
 * to the player-from-category navigation callback.
 */
package level.game.feature_music.presentation

internal class MusicScreenPlayerFromCategory(
    private val navigateToPlayerFromCategory: (String, String, String) -> Unit
) : Function3<String, String, String, Unit> {
    override fun invoke(activity: String, imFrom: String, subSection: String) =
        navigateToPlayerFromCategory(activity, imFrom, subSection)
}
