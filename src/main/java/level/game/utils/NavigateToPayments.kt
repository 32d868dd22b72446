package level.game.utils

/**
 * Wraps the given lambda; each invoke calls it exactly once.
 */
internal class NavigateToPayments (private val navigateToPayments: () -> Unit): () -> Unit {
    override fun invoke() {
        navigateToPayments()
    }
}
