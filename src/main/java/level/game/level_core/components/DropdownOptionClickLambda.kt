/*
 * Sends a dropdown option click to the matching callback, using the download state to decide what
 * the Download option does.
 */
package level.game.level_core.components

import level.game.level_core.constants.DownloadProgress

class DropdownOptionClickLambda(
    private val option: String,
    private val downloadProgress: DownloadProgress,
    private val onDownloadClicked: () -> Unit,
    private val onDelete: () -> Unit,
    private val onFavouritesClicked: () -> Unit,
    private val onShareClicked: () -> Unit
) {
    operator fun invoke() {
        // A finished download makes the Download entry act as delete.
        if (option == "Download") {
            when (downloadProgress) {
                DownloadProgress.NotDownloaded -> {
                    onDownloadClicked()
                }
                // A click during an active download fires no callback.
                DownloadProgress.IsDownloading -> {
                    //DO NOTHING
                }
                DownloadProgress.DownloadFinished -> {
                    onDelete()
                }
                else -> {
                    // Any other progress state falls back to starting a download.
                    onDownloadClicked()
                }
            }
        } else if (option == "Added to favorites"){
            onFavouritesClicked()
        } else{
            onShareClicked()
        }
    }
}
