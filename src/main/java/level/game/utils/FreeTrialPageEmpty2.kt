package level.game.utils

/**
 * Stateless no-op callback; one instance serves every caller.
 */
internal object FreeTrialPageEmpty2 : () -> Unit {
    override fun invoke() {
        /*  No Op. */
    }
}
