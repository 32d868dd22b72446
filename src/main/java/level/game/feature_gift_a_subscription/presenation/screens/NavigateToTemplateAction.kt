/*
 * Callable that passes each call to the supplied template-screen navigation callback.
 */
package level.game.feature_gift_a_subscription.presenation.screens

private class NavigateToTemplateAction(
    private val navigateToTemplateScreen: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToTemplateScreen()
    }

}
