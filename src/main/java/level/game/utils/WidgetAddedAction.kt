/*
 * Callback that tells the today view model a widget was added.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel

internal class WidgetAddedAction(private val todayViewModel: TodayViewModel) : Function0<Unit> {
    override fun invoke() {
        todayViewModel.onWidgetAdded()
    }
}
