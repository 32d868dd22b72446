/*
 * Holds a composable lambda that draws the repeat drawable as an untinted Image, sized with
 * LevelPlayerAdvancedButtonSize like the timer icon.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import level.game.level_resources.R

internal object ComposableSingletonsLevelPlayerScreenKt2 {
    @JvmField
    var lambda2: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.level_player_repeat),
            contentDescription = "repeat_button",
            modifier = Modifier.size(LevelPlayerAdvancedButtonSize)
        )
    }
}
