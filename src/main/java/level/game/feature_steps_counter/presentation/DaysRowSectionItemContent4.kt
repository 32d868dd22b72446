/*
 * Draws one day cell of a lazy row from the item at the given index. The cell is marked selected
 * when its date equals the date of the state's currently selected day, and a tap logs a click and
 * then selects that day.
 */
package level.game.feature_steps_counter.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.feature_steps_counter.data.DailyStepsData
import level.game.level_core.data.EventHelper

internal class DaysRowSectionItemContent4(
    private val items: List<DailyStepsData>,
    private val state: StepsState,
    private val dayBoxWidth: Dp,
    private val typography: Typography,
    private val dayBoxHeight: Dp,
    private val eventHelper: EventHelper,
    private val onEvent: (StepsScreenEvents) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        val data = items[index]
        // A fresh click handler is built on every recomposition, unlike the remembered one in
        // DaysRowSectionItemContent8.
        DayBox(
            DaysRowSectionDayClick(eventHelper, onEvent),
            data.date,
            state.currentSelectedDayData?.date == data.date,
            dayBoxWidth,
            typography,
            dayBoxHeight
        )
    }
}
