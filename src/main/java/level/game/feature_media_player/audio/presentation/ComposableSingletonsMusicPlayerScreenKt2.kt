/*
 * Keeps a composable that draws the repeat-mode icon tinted levelPinkColor. Drawable, size and
 * content description match the white variant, so the tint alone separates the two states.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import level.game.level_core.ui.levelPinkColor
import level.game.level_resources.R

internal object ComposableSingletonsMusicPlayerScreenKt2 {
    @JvmField
    var lambda2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.player_repeat_mode_icon),
            contentDescription = "repeat_mode_off",
            modifier = Modifier.size(LevelPlayerAdvancedButtonSize),
            tint = levelPinkColor
        )
    }
}
