/*
 * Lazy-list item composable that draws a white "More by" heading with the current coach's name,
 * indented 20 dp from the start.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class CoachDetailsMoreByHeader(
    private val state: CoachScreenState,
    private val typography: Typography
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val paddingModifier = Modifier.padding(start = 20.dp)
        // String templates print null as "null", so a missing coach or name yields "More by null".
        Text(
            text = "More by ${state.currentCoachDetails?.coach?.name}",
            modifier = paddingModifier,
            color = Color.White,
            style = typography.displaySmall
        )
    }
}
