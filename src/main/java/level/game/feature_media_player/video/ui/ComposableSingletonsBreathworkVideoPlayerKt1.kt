/*
 * Holds a fixed composable that draws nothing when it is invoked.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBreathworkVideoPlayerKt1 {
  // Empty composable content
  @Composable
  operator fun invoke() {
  }
}
