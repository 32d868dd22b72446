/*
 * A no-op callback that takes a MediaRouteButton and ignores it.
 */
package level.game.feature_media_player.video.ui

import androidx.mediarouter.app.MediaRouteButton

internal object PlayerUiMediaRouteButtonCallback : (MediaRouteButton) -> Unit {

    override fun invoke(it: MediaRouteButton) {}

}
