/*
 * Forwards a three-index callback as a SelectPurchasedActivityCard event to onEvents, keeping the
 * activity, sub-activity and min-activity order.
 */
package level.game.feature_iap.presentation

class ActivityCardSelectionHandler(
        private val onEvents: (IapSectionEvents) -> Unit
    ) : Function3<Int, Int, Int, Unit> {
        override fun invoke(
            activityIndex: Int,
            subActivityIndex: Int,
            minActivityIndex: Int
        ) = onEvents(IapSectionEvents.SelectPurchasedActivityCard(activityIndex, subActivityIndex, minActivityIndex))
    }
