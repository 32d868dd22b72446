/*
 * Navigates to the music player destination by parsing a deep-link Uri and passing it to
 * safeNavigate.
 */
package level.game

import android.net.Uri
import level.game.level_core.extensions.safeNavigate

class MainActivityMusicPlayerNavAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.navController.safeNavigate(Uri.parse("level://musicplayer"))
    }
}
