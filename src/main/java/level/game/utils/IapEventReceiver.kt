/*
 * Exposes the IAP view model as a function value that forwards each section event to onEvent.
 */
package level.game.utils

import level.game.feature_iap.presentation.IapSectionEvents
import level.game.feature_iap.presentation.IapViewModel

class IapEventReceiver(
    private val receiver: IapViewModel
) : (IapSectionEvents) -> Unit {
    override fun invoke(event: IapSectionEvents) = receiver.onEvent(event)
}
