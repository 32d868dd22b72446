/*
 * When called, passes the first component of the state's selectedActivityIndex to the start
 * callback.
 */
package level.game.feature_iap.presentation

internal class SelectedActivityLambda(
    private val onActivityStarted: (Int) -> Unit,
    private val state: PurchasesIapScreenState,
) : () -> Unit {
    override fun invoke() {

        onActivityStarted.invoke(state.selectedActivityIndex.first)
    }
}
