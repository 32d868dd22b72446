package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import level.game.level_resources.R

/**
 * Timer icon always tinted white and sized with LevelPlayerAdvancedButtonSize, matching the repeat
 * buttons that use the same size.
 */
internal object ComposableSingletonsLevelPlayerScreenKt1 {
    /**
     * A shared var: reassigning it changes the icon for every caller.
     */
    @JvmField
    var lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.level_player_timer),
            contentDescription = "time_button",
            modifier = Modifier.size(LevelPlayerAdvancedButtonSize),
            tint = Color.White
        )
    }
}
