/*
 * Draws the shared next-button drawable as a white icon, sized by the player's previous/next
 * button constant, from a parameterless singleton composable called through its invoke operator.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import level.game.feature_media_player.audio.presentation.levelPlayerPreviousNextButtonSize

internal object ComposableSingletonsBreathworkVideoPlayerKt2 {
  /**
   * Takes no arguments, so every call draws the same icon, and reusing the imported size constant
   * keeps it matched to other controls sized by it.
   */
  @Composable
  operator fun invoke(): Unit = Icon(
    painter = painterResource(id = level.game.level_resources.R.drawable.level_player_next_button),
    contentDescription = "previous_button",
    modifier = Modifier.size(levelPlayerPreviousNextButtonSize),
    tint = Color.White
  )
}
