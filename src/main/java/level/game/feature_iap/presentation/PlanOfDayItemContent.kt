/*
 * Adapts a list of IapPlanOfDay to a lazy list item lambda, drawing PlanOfDay with the shared box
 * size and typography for the entry at each index.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.feature_iap.data.IapPlanOfDay

class PlanOfDayItemContent(
    val items: List<IapPlanOfDay>,
    val boxHeight: Dp,
    val boxWidth: Dp,
    val typography: Typography
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val day = items[index]
        PlanOfDay(day, boxHeight, boxWidth, typography)
    }
}
