/*
 * Wraps the view model's event handler as a plain function that takes an event and returns Unit.
 */
package level.game.feature_iap.presentation

internal class IapEventReference(
    private val receiver: IapViewModel,
) : (IapSectionEvents) -> Unit {
    override fun invoke(event: IapSectionEvents) {
        receiver.onEvent(event)
    }
}
