/*
 * No-argument callback object whose invoke body is empty, so calling it does nothing.
 */
package level.game.utils

object DownloadsNavigation136 : () -> Unit {
    override fun invoke() {
    }
}
