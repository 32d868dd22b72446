package level.game.feature_journey.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * When descVis is false this item emits nothing and takes zero height; otherwise it adds 150 dp.
 */
internal class JourneyUiItemSpacer(
    private val state: JourneyState,
) {
    // Extra bottom space in the list while the description card is shown
    val content: @Composable LazyItemScope.() -> Unit = {
        if (state.descVis) Spacer(modifier = Modifier.height(150.dp))
    }
}
