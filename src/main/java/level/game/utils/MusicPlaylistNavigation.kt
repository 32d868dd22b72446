/*
 * A two-argument callback that logs a "Playlist" click and page visit tagged with the category
 * name, then opens the playlist details screen single-top with the thumbnail URL Base64-encoded.
 */
package level.game.utils

import androidx.navigation.NavHostController

import java.util.Base64

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class MusicPlaylistNavigation(private val eventHelper: EventHelper, private val navHostController: NavHostController) : (String, String) -> Unit {
    override fun invoke(categoryName: String, categoryThumbnailUrl: String) {
        eventHelper.buttonClickedEvent("Playlist", "Music", categoryName)
        eventHelper.pageVisitEvent("Playlist", "Music", categoryName)
        // This opens the same screen as MusicPlaylistDetailsNavigation, so both must encode the
        // second argument the same way.
        navHostController.safeNavigate(
            Screens.MusicPlaylistDetails(
                categoryName,
                Base64.getEncoder().encodeToString(categoryThumbnailUrl.toByteArray())
            ), MusicPlaylistSingleTop
        )
    }
}
