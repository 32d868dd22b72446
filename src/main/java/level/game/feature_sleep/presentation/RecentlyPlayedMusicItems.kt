/*
 * Builds lazy-list items for recently played sleep activities tagged Music, rendering each as a
 * vertical card whose click opens details with "Sleep Music" as category and "Continue Played" as
 * subcategory.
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

internal class RecentlyPlayedMusicItems(
    private val state: SleepUiState,
    private val navigateToDetails: (ActivityResponse, String, String) -> Unit,
    private val premiumCardHeight: Dp,
    private val premiumCardWidth: Dp,
    private val typography: Typography
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Only entries whose category contains "Music" with that exact case are kept; a null
        // category fails the == true check and is skipped.
        scope.items(items = state.recentlyPlayedSleepData.filter { it.category?.contains("Music") == true }) {
            // The click lambda is remembered with navigateToDetails as key, so each card keeps one
            // handler instance until that callback changes.
            VerticalActivityCard(
                onActivityClicked = remember(navigateToDetails) {
                    { activity: ActivityResponse ->
                        navigateToDetails(activity, "Sleep Music", "Continue Played")
                    }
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
