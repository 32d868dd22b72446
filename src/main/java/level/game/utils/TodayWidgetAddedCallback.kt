/*
 * Wraps one TodayViewModel as a no-argument callback that calls onWidgetAdded each time it is
 * invoked.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel

class TodayWidgetAddedCallback(
    private val todayViewModel: TodayViewModel,
) : Function0<Unit> {
    override fun invoke() {
        todayViewModel.onWidgetAdded()
    }
}
