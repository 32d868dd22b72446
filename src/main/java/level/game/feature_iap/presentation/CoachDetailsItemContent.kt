/*
 * Adapts a list of IapCoachDetails to the item lambda of a lazy list, drawing CoachDetailsCard for
 * the entry at each index.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.feature_iap.data.IapCoachDetails

class CoachDetailsItemContent(
    val items: List<IapCoachDetails>,
    val typography: Typography,
    val imageSize: Dp,
    val navigateToCoachDetails: (String, String) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items or the lookup throws, and the LazyItemScope argument is
        // not used.
        val course = items[index]
        CoachDetailsCard(course, typography, imageSize, navigateToCoachDetails)
    }

}
