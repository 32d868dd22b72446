/*
 * Keeps a composable that draws the repeat-mode icon tinted white at
 * LevelPlayerAdvancedButtonSize. The pink variant uses the same drawable, size and description, so
 * only the tint differs.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import level.game.level_resources.R

internal object ComposableSingletonsMusicPlayerScreenKt1 {
    /**
     * The lambda is built once when the object initializes and is then reused on every read.
     */
    @JvmField
    var lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.player_repeat_mode_icon),
            contentDescription = "repeat_mode_off",
            modifier = Modifier.size(LevelPlayerAdvancedButtonSize),
            tint = Color.White
        )
    }
}
