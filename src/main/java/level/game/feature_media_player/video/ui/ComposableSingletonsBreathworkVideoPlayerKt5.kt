/*
 * Draws the forward-ten icon in white, sized by the ten-second forward/backward button constant,
 * from a parameterless singleton composable called through its invoke operator.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import level.game.feature_media_player.audio.presentation.levelPlayer10ForwardBackwardButtonSize

internal object ComposableSingletonsBreathworkVideoPlayerKt5 {
  /**
   * Takes no arguments, so every call draws the same icon, and the shared size constant keeps it
   * matched to the replay-ten control.
   */
  @Composable
  operator fun invoke(): Unit = Icon(
    painter = painterResource(id = level.game.level_resources.R.drawable.ic_baseline_forward_10_24),
    contentDescription = "previous_button",
    modifier = Modifier.size(levelPlayer10ForwardBackwardButtonSize),
    tint = Color.White
  )
}
