/*
 * Calls navigateToPaymentsPage once per invoke, adding nothing else.
 */
package level.game.feature_mind.presentation.screens

class NavigateToPaymentsAction(
    private val navigateToPaymentsPage: () -> Unit
): Function0<Unit> {

    override fun invoke() {
        navigateToPaymentsPage()
    }

}
