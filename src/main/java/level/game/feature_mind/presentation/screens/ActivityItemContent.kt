/*
 * Renders one lazy-list row as a vertical activity card. It takes the item at the given index and
 * wraps the shared click handler, so each click forwards that activity with fixed flags.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse

class ActivityItemContent(
    private val items: List<*>,
    private val onActivityClicked: (ActivityResponse, Boolean, Boolean) -> Unit,
    private val verticalActivityCardHeight: Dp,
    private val verticalActivityCardWidth: Dp,
    private val typography: Typography
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Throws if index is out of range or the item is not an ActivityResponse, so callers must
        // pass only indices of activity entries.
        val activity = items[index] as ActivityResponse
        val activityCallback = remember(onActivityClicked) { ActivityClickedLambda(onActivityClicked) }
        VerticalActivityCard(
            activityCallback,
            verticalActivityCardHeight,
            verticalActivityCardWidth,
            activity,
            typography,
            "Meditation",
            0,
            false
        )
    }
}
