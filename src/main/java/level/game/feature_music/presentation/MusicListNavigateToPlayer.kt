/*
 * Forwards an activity with its origin and subsection strings, unchanged and in that order, to the
 * player navigation callback as a Function3 object.
 */
package level.game.feature_music.presentation

import level.game.level_core.domain.ActivityResponse

internal class MusicListNavigateToPlayer(
    private val navigateToPlayer: (ActivityResponse, String, String) -> Unit
) : Function3<ActivityResponse, String, String, Unit> {
    override fun invoke(activity: ActivityResponse, imFrom: String, subSection: String) =
        navigateToPlayer(activity, imFrom, subSection)
}
