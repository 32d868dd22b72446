/*
 * Function object that passes every IAP section event straight to the view model's event handler.
 */
package level.game.feature_iap.presentation

internal class IapEventForwarder(
    private val iapViewModel: IapViewModel,
) : (IapSectionEvents) -> Unit {
    override fun invoke(event: IapSectionEvents) {
        iapViewModel.onEvent(event)
    }
}
