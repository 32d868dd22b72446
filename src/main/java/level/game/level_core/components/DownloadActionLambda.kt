/*
 * Wraps a download callback as an object that runs it when invoked.
 */
package level.game.level_core.components

class DownloadActionLambda(private val onDownloadClicked: () -> Unit) {
    operator fun invoke() {
        onDownloadClicked()
    }
}
