/*
 * Handles closing the grace-period notice: it logs a "Grace Period Close" click for the Today
 * screen first, then tells the Today view model to close it.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.data.EventHelper

internal class GracePeriodCloseHandler(
    private val eventHelper: EventHelper,
    private val todayViewModel: TodayViewModel
) : () -> Unit {

    override fun invoke() {
        eventHelper.buttonClickedEvent("Grace Period Close", "Today")
        todayViewModel.onGracePeriodClose()
    }
}
