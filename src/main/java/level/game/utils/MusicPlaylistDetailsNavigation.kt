/*
 * A two-argument callback that opens the playlist details screen single-top, logging no events,
 * and passes the category name with its URL Base64-encoded.
 */
package level.game.utils

import androidx.navigation.NavHostController

import java.util.Base64

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class MusicPlaylistDetailsNavigation(private val navHostController: NavHostController) : (String, String) -> Unit {
    override fun invoke(categoryName: String, categoryUrl: String) {
        // The URL's UTF-8 bytes are Base64-encoded, so "a/b" is sent as "YS9i"; the receiving
        // screen has to decode it.
        navHostController.safeNavigate(
            Screens.MusicPlaylistDetails(
                categoryName,
                Base64.getEncoder().encodeToString(categoryUrl.toByteArray())
            ), MusicPlaylistDetailsSingleTop
        )
    }
}
