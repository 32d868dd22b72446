/*
 * Builds the body tab as one lazy list inside LevelScaffold, where the order of the item calls is
 * the order on screen: a header with four links and a chips row, then rows that appear only when
 * their data is present, one titled row per workout section, the weekly stats, the highlighted
 * blog and a fixed closing item. Data comes in only through bodySectionState. Everything the user
 * does leaves through the callbacks, with onSelect carrying BodySectionEvents back to whoever owns
 * the state. A one-time effect asks for LoadData when no sections are held, and sectionTitle puts
 * a headline item above each row.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.states.BodyMainScreenState
import level.game.level_core.components.LevelScaffold
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.levelCompactTypography
import unnamed.levelContext

/**
 * The Body tab: search, favourites, downloads and the step tracker on top, the state chips, the
 * series and workouts played before, the recommended workouts, the categories, one row per workout
 * section, the weekly stats and the highlighted blog. The sections load on first entry.
 */
@Composable
fun BodyMainScreen(
    bodySectionState: BodyMainScreenState,
    onSelect: (BodySectionEvents) -> Unit,
    eventHelper: EventHelper,
    onActivity: (ActivityResponse, String) -> Unit,
    onSearch: (String) -> Unit,
    onCategory: (String) -> Unit,
    openDownloads: () -> Unit,
    openFav: () -> Unit,
    openBlogDetails: (String, String) -> Unit,
    bottomPadding: Dp,
    onSteps: () -> Unit,
) {
    // Typography falls back to levelCompactTypography when the context supplies none. Both card
    // sizes come from the screen size for the vertical card type and are shared by the rows below.
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography
    val cardHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.VERTICAL_CARD)
    val cardWidth = levelContext.screenWidth.getWidthFor(ActivityCardType.VERTICAL_CARD)
    // Keyed on Unit, the effect runs once each time the screen enters composition and not on
    // recompositions, so every return to the tab runs the check again.
    LaunchedEffect(Unit) {
        // Sections already loaded by an earlier visit are not fetched again.
        if (bodySectionState.allWorkouts.isEmpty()) onSelect(BodySectionEvents.LoadData)
    }
    // The trailing lambda fills a lazy list, so each item call below adds one entry and a block
    // whose condition fails simply adds nothing.
    LevelScaffold(
        title = { Text(text = "Body", style = typography.titleMedium, color = Color.White) },
        isBackVisible = false,
        bottomPadding = bottomPadding,
    ) {
        // The link row and the chips row sit in one item, so they scroll together as a single
        // block.
        item {
            Row(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                // Each link builds a fresh action object around its callback on every
                // recomposition of this item and hands it to clickable as the click handler.
                Text("Search", color = Color.White, modifier = Modifier.clickable(onClick = BodyMainSearchAllAction(onSearch)))
                Text("My Favorite", color = Color.White, modifier = Modifier.clickable(onClick = NavigateToFavoritesAction(openFav)))
                Text("My Download", color = Color.White, modifier = Modifier.clickable(onClick = NavigateToDownloadsAction(openDownloads)))
                Text("Step Tracker", color = Color.White, modifier = Modifier.clickable(onClick = BodyMainNavigateAction(onSteps)))
            }
            // "All" always leads the chips, so the row has at least one entry even with no
            // categories. With categories Yoga and HIIT the chips read All, Yoga, HIIT, and
            // indices 0 to 2 map into this list.
            val states = listOf("All") + bodySectionState.workoutCategories.map { it.category }
            LazyRow(contentPadding = PaddingValues(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // StatesSelectionItemContent returns an item body that is called at once with this
                // item scope and the index; selectedState lets it mark the current chip.
                items(states.size) { index ->
                    StatesSelectionItemContent(states, { state ->
                        onSelect(BodySectionEvents.OnSelectState(state))
                        // The event reaches the state holder before the search filter runs with
                        // the same chip text, so both see the selection from one tap.
                        BodyMainSearchFilterAction(onSearch)(state)
                    }, bodySectionState.selectedState)(this, index)
                }
            }
        }
        // Continue Playing shows when either the unfinished series or the continue-playing
        // workouts hold anything. The whole state goes to BodyLazyRowContent rather than a single
        // list.
        if (bodySectionState.inCompleteSeries.isNotEmpty() || bodySectionState.continuePlayingWorkouts.isNotEmpty()) {
            sectionTitle("Continue Playing", typography)
            item {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    content = BodyLazyRowContent(bodySectionState, onActivity, cardHeight, cardWidth, typography),
                )
            }
        }
        if (bodySectionState.recommendedWorkouts.isNotEmpty()) {
            sectionTitle("Trending", typography)
            item {
                // Built once per composition of this item and shared by every Trending card; the
                // cards get the dp values of the card size as plain floats.
                val onTrending = BodyMainTrendingDetailsAction(onActivity)
                LazyRow(contentPadding = PaddingValues(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                    items(bodySectionState.recommendedWorkouts.size) { index ->
                        SingleCategoryRowItemContent(bodySectionState.recommendedWorkouts, onTrending, cardHeight.value, cardWidth.value, typography)(this, index)
                    }
                }
            }
        }
        // Explore lists the same workoutCategories that feed the chips, but a tap here goes to
        // onCategory instead of the search.
        if (bodySectionState.workoutCategories.isNotEmpty()) {
            sectionTitle("Explore", typography)
            item {
                LazyRow(contentPadding = PaddingValues(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                    items(bodySectionState.workoutCategories.size) { index ->
                        ExploreIndexedItemContent(bodySectionState.workoutCategories, BodyMainCategoryAction(onCategory), cardWidth.value, cardWidth.value, typography)(this, index)
                    }
                }
            }
        }
        // Each section adds a title item and a row item, in the order of allWorkouts; a null title
        // shows as empty text.
        bodySectionState.allWorkouts.forEach { section ->
            sectionTitle(section.title ?: "", typography)
            item {
                // The section title, or empty text, is bound as the second argument so onActivity
                // learns which row the tap came from.
                val onWorkout = { activity: ActivityResponse -> onActivity(activity, section.title ?: "") }
                LazyRow(contentPadding = PaddingValues(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                    items(section.data.size) { index ->
                        SingleCategoryRowItemContent(section.data, onWorkout, cardHeight.value, cardWidth.value, typography)(this, index)
                    }
                }
            }
        }
        // Stats add two items only when present: a fixed block from BodyMainScreenLambda5, then
        // the stats message.
        bodySectionState.bodyWeeklyStats?.let { stats ->
            item(content = BodyMainScreenLambda5.content)
            item { Text(stats.message, style = typography.bodyMedium, color = Color.White, modifier = Modifier.padding(horizontal = 20.dp)) }
        }
        // The blog shows only when the section is present and has entries, which keeps data[0]
        // below in range. An empty list shows nothing rather than a blank title.
        bodySectionState.highlightedSection?.takeIf { it.data.isNotEmpty() }?.let { section ->
            item(content = BodyMainScreenLambda1.content)
            item {
                // Only the first entry's title is shown, but the open and share actions both
                // receive the whole section.
                Text(section.data[0].blogTitle, style = typography.titleSmall, color = Color.White, modifier = Modifier.padding(horizontal = 20.dp).clickable(onClick = BlogOpenAction(openBlogDetails, section)))
                Text("Share", color = Color.White, modifier = Modifier.padding(20.dp).clickable(onClick = BlogShareAction(eventHelper, onSelect, section)))
            }
        }
        // This closing item is added whatever the state holds.
        item(content = BodyMainScreenLambda6.content)
    }
}

/**
 * Each call adds one unkeyed item, so list items are matched by position when sections appear or
 * disappear.
 */
private fun LazyListScope.sectionTitle(title: String, typography: Typography) {
    item {
        Text(text = title, style = typography.headlineSmall, color = Color.White, modifier = Modifier.padding(20.dp))
    }
}
