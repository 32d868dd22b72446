package level.game.level_core.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_resources.R

/**
 * One activity row of a series: its title and length, and its download state from downloadMap
 * (a download icon that runs onAct with the activity, a spinner while downloading, a check once
 * done; a lock while the activity is locked). A tap on the row runs onItemClicked.
 */
@Composable
fun SeriesActivityItem(
    title: String,
    actResp: ActivityResponse,
    onAct: (ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    onItemClicked: (ActivityResponse) -> Unit,
    typography: Typography
) {
    Row(
        Modifier.fillMaxWidth().clickable { onItemClicked(actResp) }.padding(horizontal = 20.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(title, color = Color.White, style = typography.bodyMedium)
            Text("${actResp.timeInSeconds / 60} mins", color = Color.White.copy(alpha = 0.6f), style = typography.bodySmall)
        }
        when {
            actResp.isLocked == true -> Icon(Icons.Default.Lock, "Locked", Modifier.size(20.dp), tint = Color.White)
            downloadMap[actResp.id] == DownloadProgress.IsDownloading -> CircularProgressIndicator(Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
            downloadMap[actResp.id] == DownloadProgress.DownloadFinished ->
                Icon(painterResource(R.drawable.rounded_check), "Downloaded", Modifier.size(20.dp), tint = Color.White)
            else -> Icon(
                painterResource(R.drawable.download_new), "Download",
                Modifier.size(20.dp).bounceClick(onClick = SeriesActivityItemDownloadClick(onAct, actResp)),
                tint = Color.White
            )
        }
    }
}
