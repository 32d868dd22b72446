/*
 * Wraps an item's download-click callback and runs it when invoked.
 */
package level.game.level_core.components

class DownloadItemClickLambda(private val onDownloadClicked: () -> Unit) {
    operator fun invoke() {
        onDownloadClicked()
    }
}
