/*
 * Wraps onEvents as a one-argument function so that a chosen IapDateModel is sent on as an
 * OnDateSelected event.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.domain.IapDateModel

class DateSelectionHandler(
        private val onEvents: (IapSectionEvents) -> Unit
    ) : Function1<IapDateModel, Unit> {
        override fun invoke(date: IapDateModel) {
            onEvents(IapSectionEvents.OnDateSelected(date))
        }
    }
