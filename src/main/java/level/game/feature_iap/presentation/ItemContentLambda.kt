/*
 * Draws one lazy-list cell for a date. It looks up the model at the given index, compares it with
 * the selected date, and shows the day and the date as white text inside a clickable box. A
 * selected cell also gets a light purple rounded background and a 2 dp rounded border. Tapping any
 * cell, selected or not, passes that cell's model to the selection callback.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.feature_iap.domain.IapDateModel
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.ui.exploreSleepBackground
import level.game.level_core.ui.lightestPurple

class ItemContentLambda(
    private val items: List<IapDateModel>,
    private val selectedDate: IapDateModel,
    private val onDateSelected: (IapDateModel) -> Unit,
    private val typography: Typography,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {

        // The index must be within items; an out-of-range index throws IndexOutOfBoundsException.
        val model = items[index]
        // Selection is decided by equals, so any model equal to selectedDate is highlighted.
        val isSelected = model == selectedDate

        val baseBgModifier = if (isSelected) {
            Modifier.background(lightestPurple, RoundedCornerShape(10.dp))
        } else Modifier

        // The background is applied before the border, and both use the same 10 dp corner radius,
        // so the border traces the filled shape exactly.
        val borderModifier = if (isSelected) {
            Modifier.border(
                2.dp, exploreSleepBackground, RoundedCornerShape(10.dp)
            )
        } else Modifier


        Box(
            contentAlignment = Alignment.TopStart,
            modifier = baseBgModifier
                .then(borderModifier)
                .clickable { onDateSelected(model) },

            ) {
            Column(
                modifier = Modifier.padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The day text sits above the date text, and both use bodySmall from the
                // typography passed in.
                Text(
                    text = model.day,
                    color = Color.White,
                    style = typography.bodySmall
                )

                SpacerHeight5()
                Text(
                    text = model.date,
                    color = Color.White,
                    style = typography.bodySmall,

                    )
            }
        }
    }
}
