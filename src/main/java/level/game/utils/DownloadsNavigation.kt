/*
 * A no-argument click callback for the music screen's downloads entry: it logs a button click and
 * then a page visit, both labelled "My Download" under "Music", and then navigates to the
 * downloads screen.
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class DownloadsNavigation(private val eventHelper: EventHelper, private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("My Download", "Music")
        eventHelper.pageVisitEvent("My Download", "Music")
        navHostController.safeNavigate(
            Screens.DownloadsScreen
        )
    }
}
