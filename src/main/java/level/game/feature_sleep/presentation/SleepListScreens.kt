package level.game.feature_sleep.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.levelCompactTypography
import unnamed.levelContext

/**
 * Sleep stories: one row per story category of [state]; a card opens the story, a category title
 * opens that category, "See all" lists the whole category.
 */
@Composable
fun SleepStoriesScreen(
    eventHelper: EventHelper,
    state: SleepUiState,
    onEvent: (SleepEvents) -> Unit,
    navigateToDetails: (ActivityResponse, String, String) -> Unit,
    onCategoryClick: (String) -> Unit,
    onBack: () -> Unit,
    navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
) {
    SleepCategoryRows("Sleep Stories", state.sleepStories, onBack, onCategoryClick, navigateToSeeAll) {
        navigateToDetails(it, "Sleep Story", "Sleep Stories")
    }
}

/** Sleep meditations: the loaded meditations in one row per category, as [SleepStoriesScreen]. */
@Composable
fun SleepMediationScreen(
    eventHelper: EventHelper,
    state: SleepUiState,
    onBack: () -> Unit,
    navigateToDetails: (ActivityResponse, String, String) -> Unit,
    navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    onCategoryClick: (String) -> Unit,
    onEvent: (SleepEvents) -> Unit,
) {
    val byCategory = state.sleepMeditations.groupBy { it.category ?: "Sleep Meditation" }
    SleepCategoryRows("Sleep Meditations", byCategory, onBack, onCategoryClick, navigateToSeeAll) {
        navigateToDetails(it, "Sleep Meditation", "Sleep Meditations")
    }
}

@Composable
private fun SleepCategoryRows(
    title: String,
    categories: Map<String, List<ActivityResponse>>,
    onBack: () -> Unit,
    onCategoryClick: (String) -> Unit,
    navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    onActivityClicked: (ActivityResponse) -> Unit,
) {
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography
    val cardHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.VERTICAL_CARD)
    val cardWidth = levelContext.screenWidth.getWidthFor(ActivityCardType.VERTICAL_CARD)
    LevelScaffold(
        title = { Text(text = title, style = typography.titleMedium, color = Color.White) },
        onBack = onBack,
    ) {
        categories.forEach { (category, activities) ->
            categoryRow(category, activities, typography, cardHeight, cardWidth, onCategoryClick, navigateToSeeAll, onActivityClicked)
        }
    }
}

private fun LazyListScope.categoryRow(
    category: String,
    activities: List<ActivityResponse>,
    typography: Typography,
    cardHeight: Dp,
    cardWidth: Dp,
    onCategoryClick: (String) -> Unit,
    navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    onActivityClicked: (ActivityResponse) -> Unit,
) {
    item(key = category) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = category,
                style = typography.headlineSmall,
                color = Color.White,
                modifier = Modifier.clickable { onCategoryClick(category) },
            )
            Text(
                text = "See all",
                style = typography.bodyMedium,
                color = Color.White,
                modifier = Modifier.clickable { navigateToSeeAll(category, activities) },
            )
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
        ) {
            items(activities) { activity ->
                VerticalActivityCard(
                    onActivityClicked = onActivityClicked,
                    cardHeight = cardHeight,
                    cardWidth = cardWidth,
                    activity = activity,
                    typography = typography,
                    isSeries = false,
                )
            }
        }
    }
}
