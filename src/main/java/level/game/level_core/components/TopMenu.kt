/*
 * A two-icon header row. Each icon is a white 24.dp drawable that runs its navigation callback
 * through bounceClick when tapped; the callers decide where downloads and favourites lead.
 */
package level.game.level_core.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_core.extensions.bounceClick
import level.game.level_resources.R

/**
 * The downloads and favourites buttons at the top of a section's screen.
 */
@Composable
fun TopMenu(navigateToDownloads: () -> Unit, navigateToLikes: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(15.dp)) {
        // The string argument is the content description that accessibility services read for the
        // icon.
        Icon(painterResource(R.drawable.download_new), "downloads", Modifier.size(24.dp).bounceClick(onClick = navigateToDownloads), tint = Color.White)
        Icon(painterResource(R.drawable.not_favorite), "favorites", Modifier.size(24.dp).bounceClick(onClick = navigateToLikes), tint = Color.White)
    }
}
