/*
 * Callback that takes one String and ignores it, so invoking it has no effect.
 */
package level.game.utils

object DownloadsNavigation137 : (String) -> Unit {
    override fun invoke(p1: String) {
    }
}
