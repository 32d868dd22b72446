package level.game.level_core.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

/**
 * The mini player over a screen's bottom: musicProgress (0 to 1) as a bar, the track's image,
 * name and category, previous, play/pause and next buttons, and with showCrossIcon a close button.
 */
@Composable
fun BottomPlayer(
    modifier: Modifier = Modifier,
    musicProgress: Float,
    musicImage: String,
    musicName: String,
    typography: Typography,
    activityCategory: String,
    isPlaying: Boolean,
    onPreviousClickEvent: () -> Unit,
    onNextClickEvent: () -> Unit,
    onPlayPauseEvent: () -> Unit,
    onCrossClickEvent: () -> Unit,
    showCrossIcon: Boolean = true,
) {
    Column(modifier) {
        LinearProgressIndicator(progress = { musicProgress }, modifier = Modifier.fillMaxWidth(), color = purpleIconColor)
        Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            musicImage.loadImageForThisUrl(modifier = Modifier.clip(RoundedCornerShape(10.dp)), width = 45.dp, height = 45.dp)
            Column(Modifier.weight(1f).padding(horizontal = 10.dp)) {
                Text(musicName, color = Color.White, style = typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(activityCategory, color = Color.White, style = typography.bodySmall, maxLines = 1)
            }
            Icon(painterResource(R.drawable.level_player_previous_button), "previous", Modifier.size(24.dp).bounceClick(onClick = onPreviousClickEvent), tint = Color.White)
            Icon(
                painterResource(if (isPlaying) R.drawable.player_pause else R.drawable.player_play), "play_pause",
                Modifier.padding(horizontal = 10.dp).size(32.dp).bounceClick(onClick = onPlayPauseEvent), tint = Color.White,
            )
            Icon(painterResource(R.drawable.level_player_next_button), "next", Modifier.size(24.dp).bounceClick(onClick = onNextClickEvent), tint = Color.White)
            if (showCrossIcon) {
                Icon(Icons.Default.Close, "close", Modifier.padding(start = 10.dp).size(20.dp).bounceClick(onClick = onCrossClickEvent), tint = Color.White)
            }
        }
    }
}
