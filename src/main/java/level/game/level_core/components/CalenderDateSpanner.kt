package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.purpleIconColor

private val freezeColor = Color(0xFF5AC8FA)

/**
 * A month's calendar, width wide, starting at month: selectedDates are filled in purple and
 * freezeDates (yyyy-MM-dd) in the freeze colour. The arrows change the month and hand
 * onMonthToggled the new month with selectedDates; a tapped day goes to onDaySelected.
 */
@Composable
fun CalenderDateSpanner(
    freezeDates: List<String>,
    modifier: Modifier,
    width: Dp,
    month: YearMonth,
    selectedDates: Set<LocalDate>,
    onMonthToggled: (YearMonth, Set<LocalDate>) -> Unit = { _, _ -> },
    onDaySelected: (LocalDate) -> Unit = {},
) {
    var shown by remember(month) { mutableStateOf(month) }
    val cell = (width - 40.dp) / 7
    val frozen = remember(freezeDates) { freezeDates.mapNotNull { runCatching { LocalDate.parse(it) }.getOrNull() }.toSet() }
    Column(modifier.background(darkBackground).padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("<", Modifier.bounceClick { shown = shown.minusMonths(1); onMonthToggled(shown, selectedDates) }.padding(10.dp), color = Color.White)
            Text(
                "${shown.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${shown.year}",
                Modifier.weight(1f), color = Color.White, textAlign = TextAlign.Center,
            )
            Text(">", Modifier.bounceClick { shown = shown.plusMonths(1); onMonthToggled(shown, selectedDates) }.padding(10.dp), color = Color.White)
        }
        // Monday first: the leading blanks are the weekdays before the 1st.
        val blanks = shown.atDay(1).dayOfWeek.value - 1
        (0 until (blanks + shown.lengthOfMonth() + 6) / 7).forEach { week ->
            Row {
                (0 until 7).forEach { column ->
                    val day = week * 7 + column - blanks + 1
                    Box(Modifier.size(cell), contentAlignment = Alignment.Center) {
                        if (day in 1..shown.lengthOfMonth()) {
                            val date = shown.atDay(day)
                            Text(
                                "$day", color = Color.White, textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .size(cell * 0.8f)
                                    .bounceClick { onDaySelected(date) }
                                    .background(
                                        when (date) {
                                            in selectedDates -> purpleIconColor
                                            in frozen -> freezeColor
                                            else -> Color.Transparent
                                        },
                                        CircleShape,
                                    )
                                    .padding(top = 6.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}
