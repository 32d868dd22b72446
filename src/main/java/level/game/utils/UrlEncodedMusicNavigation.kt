/*
 * Opens the music player with the activity string encoded as URL-safe Base64 for its id, keeping
 * origin and subsection as given and applying single-top options.
 */
package level.game.utils

import androidx.navigation.NavHostController
import java.util.Base64
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

private class UrlEncodedMusicNavigation(
    private val navHostController: NavHostController
) : (String, String, String) -> Unit {
    override fun invoke(activity: String, imFrom: String, subSection: String) {
        // The URL-safe alphabet swaps '+' and '/' for '-' and '_' but keeps '=' padding, e.g.
        // "~~~" gives "fn5-" here instead of "fn5+".
        val encodedActivity = Base64.getUrlEncoder().encodeToString(activity.toByteArray())
        navHostController.safeNavigate(
            Screens.MusicPlayerScreen(
                activityId = encodedActivity,
                imFrom = imFrom,
                subSection = subSection,
            )
            , builder = UrlEncodedSingleTopOptions
        )
    }
}
