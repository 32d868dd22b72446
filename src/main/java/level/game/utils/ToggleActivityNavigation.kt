/*
 * Navigates to the full or small player for the last played activity, reading the State value at
 * call time so the latest activity is used. The full player receives the activity id, origin and
 * subsection; the small player receives only the category.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

private class ToggleActivityNavigation(
    private val navHostController: NavHostController,
    private val lastPlayedActivity: State<ActivityResponse>
) : (Boolean, String, String) -> Unit {
    override fun invoke(fullPlayer: Boolean, imFrom: String, subSection: String) {
        if (fullPlayer) {
            navHostController.safeNavigate(
                Screens.MusicPlayerScreen(
                    activityId = lastPlayedActivity.value.id.toString(),
                    imFrom = imFrom,
                    subSection = subSection,
                )
                , options = ActivityPlayerSingleTopOptions
            )
        } else {
            // A null category is passed as an empty string, and imFrom and subSection are not used
            // on this branch.
            navHostController.safeNavigate(
                Screens.MusicSmallPlayer(
                    lastPlayedActivity.value.category ?: "",
                ),
                options = ActivitySmallPlayerSingleTopOptions
            )
        }
    }
}
