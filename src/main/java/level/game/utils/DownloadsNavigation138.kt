/*
 * Another no-argument callback object; its invoke body is empty, so calling it does nothing.
 */
package level.game.utils

object DownloadsNavigation138 : () -> Unit {
    override fun invoke() {
    }
}
