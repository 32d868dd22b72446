/*
 * Turns HistoryViewModel.onCalendarMonthToggled into an (Int, Int, Set<LocalDate>) -> Unit
 * callback that passes all three arguments on unchanged.
 */
package level.game.utils

import java.time.LocalDate
import level.game.feature_history.presentation.HistoryViewModel

internal class HistoryCalendarMonthToggled(val receiver: HistoryViewModel) : (Int, Int, Set<LocalDate>) -> Unit {
    override fun invoke(p1: Int, p2: Int, setOf: Set<LocalDate>): Unit = receiver.onCalendarMonthToggled(p1, p2, setOf)
}
