/*
 * Click callback that, on each call, asks the given navigator to open Screens.ReminderNavigation.
 */
package level.game.feature_performance.presentation

import level.game.level_core.constants.Screens

private class PerformanceHighestStreakReminderClick(
    private val onNavigate: (Screens) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate(Screens.ReminderNavigation)
    }
}
