/*
 * Chooses between the full music player and the small player for the last played music, reading
 * the State value when invoked. The full player gets the id plus origin and subsection, and the
 * small player only the category.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

internal class ToggleMusicNavigation(
    private val navHostController: NavHostController,
    private val lastPlayedMusic: State<ActivityResponse>
) : (Boolean, String, String) -> Unit {
    override fun invoke(fullPlayer: Boolean, imFrom: String, subSection: String) {
        if (fullPlayer) {
            navHostController.safeNavigate(
                Screens.MusicPlayerScreen(
                    activityId = lastPlayedMusic.value.id.toString(),
                    imFrom = imFrom,
                    subSection = subSection,
                )
                , builder = MusicPlayerSingleTopOptions
            )
        } else {
            // A null category becomes an empty string, and origin and subsection are dropped here.
            navHostController.safeNavigate(
                Screens.MusicSmallPlayer(
                    lastPlayedMusic.value.category ?: "",
                )
                , builder = MusicSmallPlayerSingleTopOptions
            )
        }
    }
}
