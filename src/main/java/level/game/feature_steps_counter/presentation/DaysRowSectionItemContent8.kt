/*
 * Draws one day cell of a lazy row from the item at the given index. The cell is highlighted when
 * its date matches the currently selected day's date, and a tap selects that day without logging.
 */
package level.game.feature_steps_counter.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import level.game.feature_steps_counter.data.DailyStepsData

internal class DaysRowSectionItemContent8(
    private val items: List<DailyStepsData>,
    private val onEvent: (StepsScreenEvents) -> Unit,
    private val state: StepsState,
    private val dayBoxWidth: Dp,
    private val typography: Typography,
    private val dayBoxHeight: Dp
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val data = items[index]
        // Keyed on onEvent, so the same handler instance is reused across recompositions until
        // onEvent changes.
        val onDaySelected = remember(onEvent) { DaysRowSectionDaySelect(onEvent) }
        DayBox(
            onDaySelected,
            data.date,
            state.currentSelectedDayData?.date == data.date,
            dayBoxWidth,
            typography,
            dayBoxHeight
        )
    }
}
