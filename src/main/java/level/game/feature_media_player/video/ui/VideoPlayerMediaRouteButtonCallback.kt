/*
 * Stores each MediaRouteButton it receives into a shared Ref so the caller can use that button
 * later; each call replaces the last one.
 */
package level.game.feature_media_player.video.ui

import androidx.mediarouter.app.MediaRouteButton
import kotlin.jvm.internal.Ref

internal class VideoPlayerMediaRouteButtonCallback(
    private val mediaRouteButton: Ref.ObjectRef<MediaRouteButton>
) : (MediaRouteButton) -> Unit {

    override fun invoke(it: MediaRouteButton) {
        mediaRouteButton.element = it
    }

}
