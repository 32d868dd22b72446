/*
 * Function object that sends a share event for the given IAP id to the view model.
 */
package level.game.feature_iap.presentation

internal class ShareIapAction(
    private val iapViewModel: IapViewModel,
    private val iapId: String,
) : () -> Unit {
    override fun invoke() {
        iapViewModel.onEvent(IapSectionEvents.ShareIAP(iapId))
    }
}
