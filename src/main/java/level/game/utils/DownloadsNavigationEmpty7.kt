package level.game.utils

/**
 * Shared stateless callback; invoking it has no effect at all.
 */
internal object DownloadsNavigationEmpty7 : () -> Unit {
    override fun invoke() {
        /*  No Op. */
    }
}
