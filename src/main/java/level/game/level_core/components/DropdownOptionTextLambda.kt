/*
 * Draws one dropdown option's label as white, 14sp, start-aligned text. The wording comes from the
 * option name, the download progress and the favourite flag.
 */
package level.game.level_core.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import level.game.level_core.constants.DownloadProgress
import level.game.level_resources.R

class DropdownOptionTextLambda(
    private val option: String,
    private val selectedOption: String,
    private val downloadProgress: DownloadProgress,
    private val isFavorite: Boolean
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Options other than Download and favourites show the option string as given.
            Text(
                text = if (option == "Download") {
                    // The label tracks progress: download, downloading, or delete once finished.
                    // The known states read string resources, and any other state shows a literal
                    // "Download".
                    when (downloadProgress) {
                        DownloadProgress.NotDownloaded -> stringResource(R.string.dropDownDownload)
                        DownloadProgress.IsDownloading -> stringResource(R.string.dropDownDownloading)
                        DownloadProgress.DownloadFinished -> stringResource(R.string.dropDownDelete)
                        else -> "Download"
                    }
                } else if (option == "Added to favorites") {
                    // The label names the action a click would take: remove if the item is already
                    // a favourite, add otherwise.
                    if (isFavorite) "Remove from favorites"
                    else "Add to favorites     "
                } else option, color = Color.White, fontSize = 14.sp,
                fontFamily = if (option == selectedOption) {
                    // Both branches load the medium font, so selection leaves the text's look
                    // unchanged.
                    FontFamily(Font(R.font.medium))
                } else {
                    FontFamily(Font(R.font.medium))
                },
                textAlign = TextAlign.Start
            )
        }
    }
}
