/*
 * Handles a tap on a calendar day: every tap is logged, and a date not in the screen state's
 * freeze list is passed on and the calendar is closed.
 */
package level.game.feature_history.presentation

import android.util.Log
import androidx.compose.runtime.MutableState
import java.time.LocalDate

internal class CalendarDayHandler(
        private val state: HistoryScreenState,
        private val onDaySelected: (LocalDate) -> Unit,
        private val isCalendarVisible: MutableState<Boolean>
) : (LocalDate) -> Unit {
    /**
     * The freeze check uses the date's ISO text (yyyy-MM-dd), so freezeDates must hold strings in
     * that format.
     */
    override fun invoke(date: LocalDate) {
        Log.d("CalendarDialog", "onDaySelected: $date")
        // Freeze dates cannot be selected; the calendar stays open for them.
        if (date.toString() !in state.freezeDates) {
            onDaySelected(date)
            isCalendarVisible.value = false
        }
    }
}
