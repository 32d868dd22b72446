/*
 * Turns a buy click into an OnBuyClicked event carrying the activity and the state's product id.
 */
package level.game.feature_iap.presentation

import android.app.Activity

internal class OnBuyClickedAction(
    private val onEvent: (IapSectionEvents) -> Unit,
    private val activity: Activity,
    private val state: IapDescriptionScreenState,
) : () -> Unit {
    override fun invoke() {
        onEvent(IapSectionEvents.OnBuyClicked(activity, state.productId))
    }
}
