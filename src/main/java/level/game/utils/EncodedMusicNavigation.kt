/*
 * Opens the music player screen with the given activity string Base64-encoded as its id, passing
 * origin and subsection through unchanged and applying single-top options.
 */
package level.game.utils

import androidx.navigation.NavHostController
import java.util.Base64
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

private class EncodedMusicNavigation(
    private val navHostController: NavHostController
) : (String, String, String) -> Unit {
    override fun invoke(activity: String, imFrom: String, subSection: String) {
        // The string is turned into UTF-8 bytes first, and the standard alphabet may emit '+', '/'
        // and '=' padding, e.g. "ab" gives "YWI=" and "~~~" gives "fn5+".
        val encodedActivity = Base64.getEncoder().encodeToString(activity.toByteArray())
        navHostController.safeNavigate(
            Screens.MusicPlayerScreen(
                activityId = encodedActivity,
                imFrom = imFrom,
                subSection = subSection,
            )
            , builder = EncodedSingleTopOptions
        )
    }
}
