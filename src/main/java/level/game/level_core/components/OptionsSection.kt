package level.game.level_core.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelPinkColor
import level.game.level_resources.R

/**
 * The row under a series header: how many items it holds (when itemCount > 0), its download
 * state, whether it is liked, and the options (share) button, which runs onOptionClick.
 */
@Composable
fun OptionsSection(
    iconColor: Color = Color.White,
    downloadProgress: DownloadProgress,
    item: ActivityResponse,
    isLiked: Boolean,
    onOptionClick: () -> Unit,
    itemCount: Int = 0,
) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (itemCount > 0) {
            Text(
                "$itemCount ${getActivityNameFromType(item.activityType ?: 2)}",
                color = iconColor,
                style = levelCompactTypography.bodySmall
            )
        }
        Spacer(Modifier.weight(1f))
        Icon(
            painterResource(if (downloadProgress == DownloadProgress.DownloadFinished) R.drawable.rounded_check else R.drawable.download_new),
            contentDescription = downloadProgress.name,
            modifier = Modifier.size(22.dp),
            tint = iconColor
        )
        Icon(
            if (isLiked) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
            contentDescription = if (isLiked) "Liked" else "Not liked",
            modifier = Modifier.size(22.dp),
            tint = if (isLiked) levelPinkColor else iconColor
        )
        Icon(
            Icons.Default.Share,
            contentDescription = "Options",
            modifier = Modifier.size(22.dp).bounceClick(onClick = onOptionClick),
            tint = iconColor
        )
    }
}
