package level.game.level_core.components

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.background
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.ui.darkBackground

/**
 * An activity's menu, open while it is composed: the download row (delete once downloaded), the
 * favourite row and share. A row's click closes the menu after its action.
 */
@Composable
fun CustomDropdown(
    showDownload: Boolean = true,
    showFavorite: Boolean = true,
    downloadProgress: DownloadProgress,
    isFavorite: Boolean,
    onDismiss: () -> Unit,
    onDelete: () -> Unit,
    onDownload: () -> Unit,
    onFavorite: () -> Unit,
    onShare: () -> Unit,
) {
    val options = listOfNotNull("Download".takeIf { showDownload }, "Added to favorites".takeIf { showFavorite }, "Share")
    DropdownMenu(expanded = true, onDismissRequest = onDismiss, modifier = Modifier.background(darkBackground)) {
        options.forEach { option ->
            DropdownMenuItem(
                text = { DropdownOptionTextLambda(option, "", downloadProgress, isFavorite)() },
                onClick = {
                    DropdownOptionClickLambda(option, downloadProgress, onDownload, onDelete, onFavorite, onShare)()
                    onDismiss()
                },
            )
        }
    }
}
