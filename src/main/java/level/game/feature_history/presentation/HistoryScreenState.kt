/*
 * Holds one immutable snapshot of the history screen: the month label and calendar selection, the
 * fetched history and the activities shown from it, freeze dates, and per-item download and
 * favourite status. Being a data class, a changed state is made with copy().
 */
package level.game.feature_history.presentation

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.YearMonth
import java.util.Calendar
import java.util.Locale
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.HistoryResponseItem
import level.game.level_core.domain.ActivityResponse

data class HistoryScreenState(
    val currentSelectedDate: String = SimpleDateFormat(
        "MMM yyyy",
        Locale.getDefault()
    ).format(Calendar.getInstance().time),
    val isLoading: Boolean = false,
    val selectedCalendarMonth: YearMonth = YearMonth.now(),
    val calendarSelectedDates: Set<LocalDate> = setOf(),
    val selectedDate: LocalDate = LocalDate.now(),
    val historyResponseItem: List<HistoryResponseItem> = emptyList(),
    val currentDisplayedItems: List<ActivityResponse> = emptyList(),
    val freezeDates: List<String> = emptyList(),
    val downloadMap: Map<Int, DownloadProgress> = mutableMapOf(),
    val favouriteMap: Map<Int, Boolean> = mutableMapOf(),
)
