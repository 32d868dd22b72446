/*
 * Callable that passes each call to the supplied history-screen navigation callback.
 */
package level.game.feature_gift_a_subscription.presenation.screens

private class NavigateToHistoryAction(
    private val navigateToHistoryScreen: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToHistoryScreen()
    }

}
