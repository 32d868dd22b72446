/*
 * Emits the recently added sleep activities whose category mentions Music into a lazy list, one
 * vertical card each, sized and styled by the constructor values. An instance is passed where a
 * LazyListScope builder is expected, and invoke reads state afresh on every call, so the filtered
 * list follows the current state.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Typography
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class RecentAddedMusicItems(
    private val state: SleepUiState,
    private val navigateToDetails: (ActivityResponse, String, String) -> Unit,
    private val premiumCardHeight: Dp,
    private val premiumCardWidth: Dp,
    private val typography: Typography
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Null categories drop out through the == true check, and the match is case-sensitive, so
        // an entry tagged only "music" is not kept.
        scope.items(items = state.recentAddedSleepData.filter { it.category?.contains("Music") == true }) {
            VerticalActivityCard(
                onActivityClicked = remember(navigateToDetails) {
                    RecentAddedActivityClick(navigateToDetails)
                },
                cardHeight = premiumCardHeight,
                cardWidth = premiumCardWidth,
                activity = it,
                typography = typography,
                category = it.getFormattedCategoryStringForThisActivity(),
            )
        }
    }

}
