/*
 * Two sleep list screens turn SleepUiState into a map from category name to activities and hand it
 * to SleepCategoryRows. That function lays out one lazy list inside LevelScaffold: the screen's
 * recent rows first, then a titled, horizontally scrolling row per category in map order. Stories
 * are the sleepStories sections whose names mention neither meditations nor music, and their
 * recent rows keep only activities found in those sections. Meditations are grouped from a flat
 * list by category. Card size and typography are worked out once and shared by every row.
 */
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
    // As the loader splits them, stories are the sections that hold neither meditations nor music.
    val stories = state.sleepStories.filterKeys { !it.contains("meditations", true) && !it.contains("music", true) }
    // Ids of every story in every kept section; the recent rows below keep an activity only if its
    // id is here.
    val storyIds = stories.values.flatten().map { it.id }
    // The recent-rows lambda is passed by position, and the trailing lambda is the card click for
    // the category rows.
    SleepCategoryRows("Sleep Stories", stories, onBack, onCategoryClick, navigateToSeeAll, { typography, height, width ->
        recentRow("New Arrivals", state.recentAddedSleepData.filter { it.id in storyIds }, typography) { RecentlyAddedRowContent(it, navigateToDetails, height, width, typography) }
        recentRow("Recently Played", state.recentlyPlayedSleepData.filter { it.id in storyIds }, typography) { ContinuePlayedRowContent(it, navigateToDetails, height, width, typography) }
    }) {
        // Every story card reports the same labels, whichever section it sits in.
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
    // groupBy keeps first-seen order, and a missing category falls back to "Sleep Meditation". For
    // example, [A "Calm", B none, C "Calm"] gives {"Calm": [A, C], "Sleep Meditation": [B]}.
    val byCategory = state.sleepMeditations.groupBy { it.category ?: "Sleep Meditation" }
    // Keeps recently played items whose id matches a loaded meditation, in their recently played
    // order.
    val played = state.recentlyPlayedSleepData.filter { played -> state.sleepMeditations.any { it.id == played.id } }
    SleepCategoryRows("Sleep Meditations", byCategory, onBack, onCategoryClick, navigateToSeeAll, { typography, height, width ->
        recentRow("Recently Played", played, typography) { RecentlyPlayedSleepRow(it, navigateToDetails, height, width, typography) }
    }) {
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
    recentRows: LazyListScope.(Typography, Dp, Dp) -> Unit,
    onActivityClicked: (ActivityResponse) -> Unit,
) {
    val levelContext = levelContext()
    // Falls back to the compact typography when the context gives none.
    val typography = levelContext.typography ?: levelCompactTypography
    // Height and width are both sized for a vertical card from the screen size, so every card in
    // every row matches.
    val cardHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.VERTICAL_CARD)
    val cardWidth = levelContext.screenWidth.getWidthFor(ActivityCardType.VERTICAL_CARD)
    LevelScaffold(
        title = { Text(text = title, style = typography.titleMedium, color = Color.White) },
        onBack = onBack,
    ) {
        recentRows(typography, cardHeight, cardWidth)
        // filterKeys and groupBy both build insertion-ordered maps, so rows keep the order the
        // data arrived in.
        categories.forEach { (category, activities) ->
            categoryRow(category, activities, typography, cardHeight, cardWidth, onCategoryClick, navigateToSeeAll, onActivityClicked)
        }
    }
}

/** A titled row of the first commit's row content (new arrivals, recently played), left out when [activities] is empty. */
private fun LazyListScope.recentRow(
    title: String,
    activities: List<ActivityResponse>,
    typography: Typography,
    row: (MutableState<List<ActivityResponse>>) -> (LazyListScope) -> Unit,
) {
    // An empty list adds no item, so no title appears. Titles and category names share the list's
    // key space, so a category must not share a recent row's title.
    if (activities.isNotEmpty()) item(key = title) {
        Text(text = title, modifier = Modifier.padding(20.dp), style = typography.headlineSmall, color = Color.White)
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            content = row(remember(activities) { mutableStateOf(activities) }),
        )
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
    // Map keys are unique, so category item keys don't collide with each other.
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
            // "See all" passes the category's full list along with its name.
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
            // Cards have no key, so they are tracked by their position in the row.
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
