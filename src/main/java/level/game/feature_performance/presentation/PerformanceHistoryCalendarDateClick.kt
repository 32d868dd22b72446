/*
 * Date-click callback that ignores the given LocalDate and does nothing.
 */
package level.game.feature_performance.presentation

import java.time.LocalDate

internal object PerformanceHistoryCalendarDateClick : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) = Unit
}
