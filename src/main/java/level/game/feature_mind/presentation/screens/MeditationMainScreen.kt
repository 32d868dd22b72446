/*
 * Builds the Mind tab as one lazy list inside LevelScaffold. The list holds a links row, then
 * category and language carousels, the top recommendations, one row per recommendation section,
 * the started series, previous sessions and coaches. Every section reads the immutable
 * MeditationMainScreenStates and adds a list item only when its data is non-empty. Taps are
 * forwarded to the navigation callbacks or sent to the view model as MeditationScreenEvents. The
 * private activityRow helper draws every plain activity carousel.
 */
package level.game.feature_mind.presentation.screens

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_mind.data.PreviousPlayedSeries
import level.game.feature_mind.presentation.states.MeditationMainScreenStates
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.CoachListResponseItem
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.PageSections
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.levelCompactTypography
import unnamed.levelContext

/**
 * The Mind tab: search, favourites and downloads on top, then the recommended meditations, one
 * row per recommendation section, the series and sessions played before and the coaches. The
 * sections load on first entry through [viewModelFunction].
 */
@Composable
fun MeditationMainScreen(
    musicPadding: Float,
    eventHelper: EventHelper,
    navigateToActivityDetails: (ActivityResponse, String) -> Unit,
    openCoachDetails: (String, String) -> Unit,
    openSearchScreen: (String) -> Unit,
    openFavoritesScreen: () -> Unit,
    openCategoryDetails: (String, String, String) -> Unit,
    openDownloadsScreen: () -> Unit,
    openLanguageDetailsScreen: (String, String) -> Unit,
    seeAllCoachesClick: () -> Unit,
    onPreviousSessionClick: (ActivityResponse, String) -> Unit,
    previousSessionsLikedMap: Map<String, Boolean>,
    meditationMainScreenStates: MeditationMainScreenStates,
    viewModelFunction: (MeditationScreenEvents) -> Unit,
    navigateToSectionItem: (ActivityResponse, Boolean) -> Unit,
    onPreviousSessionsSeeAllClick: () -> Unit,
    sectionLoadingMap: Map<PageSections, Boolean>,
    bottomPadding: Float,
    onItemLongClick: (ActivityResponse, String, Int) -> Unit,
    onSectionHeaderClick: () -> Unit,
    onPostShare: (HighlightedData) -> Unit,
    coaches: List<CoachListResponseItem> = emptyList(),
) {
    // The typography falls back to levelCompactTypography when the context gives none.
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography
    // Every vertical card on the screen shares this height and width, derived from the screen size
    // for VERTICAL_CARD.
    val cardHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.VERTICAL_CARD)
    val cardWidth = levelContext.screenWidth.getWidthFor(ActivityCardType.VERTICAL_CARD)
    // Keyed on Unit, so this runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        // Sections already loaded by an earlier visit are not fetched again.
        if (meditationMainScreenStates.activitiesRecommendations.isEmpty()) {
            // Only activitiesRecommendations is checked, so if that section came back empty, every
            // new entry sends the event again.
            viewModelFunction(MeditationScreenEvents.LoadAllMeditations("1"))
        }
    }
    // The bottom padding is the sum of both values, e.g. 56 + 72 gives 128 dp.
    LevelScaffold(
        title = { Text(text = "Mind", style = typography.titleMedium, color = Color.White) },
        isBackVisible = false,
        bottomPadding = (bottomPadding + musicPadding).dp,
    ) {
        // The first list entry holds three text links; none of them depends on the screen state.
        item {
            Row(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                Text("Search", color = Color.White, modifier = Modifier.clickable { openSearchScreen("") })
                Text("My Favorite", color = Color.White, modifier = Modifier.clickable(onClick = openFavoritesScreen))
                Text("My Download", color = Color.White, modifier = Modifier.clickable(onClick = openDownloadsScreen))
            }
        }
        // The categories and languages, from the calls the Sleep tab makes, each opening its details.
        val categories = meditationMainScreenStates.categories
        // An empty list adds no item, so no header appears without cards.
        if (categories.isNotEmpty()) item {
            Text("Browse by categories", Modifier.padding(20.dp), style = typography.headlineSmall, color = Color.White)
            LazyRow(contentPadding = PaddingValues(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                // BrowseByCategoriesItemContent returns a function of the item scope and index,
                // which is called here for each position.
                items(categories.size) { index -> BrowseByCategoriesItemContent(cardWidth, cardHeight, categories, typography, openCategoryDetails)(this, index) }
            }
        }
        val languages = meditationMainScreenStates.languages
        if (languages.isNotEmpty()) item {
            Text("Browse by language", Modifier.padding(20.dp), style = typography.headlineSmall, color = Color.White)
            // The clicked id is turned back into a string to look up the language's name; first
            // throws if no language in the list has that id.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(15.dp),
                content = LanguageListBuilder(languages, typography, cardWidth, -1, eventHelper) { id -> openLanguageDetailsScreen("$id", languages.first { it.id == "$id" }.name) },
            )
        }
        // activityRow returns without adding anything for an empty list. This row passes its own
        // title to navigateToActivityDetails as the second argument.
        activityRow("Recommended for you", meditationMainScreenStates.topRecommendations, typography, cardHeight, cardWidth) {
            navigateToActivityDetails(it, "Recommended for you")
        }
        // There is one row per map entry, in the map's iteration order, and the entry's key is the
        // row title. The premium flag is read when an item is tapped, not when the row is built.
        meditationMainScreenStates.activitiesRecommendations.forEach { (section, activities) ->
            activityRow(section, activities, typography, cardHeight, cardWidth) {
                navigateToSectionItem(it, levelContext.isCurrentUserPremium.value)
            }
        }
        // The favourite toggle becomes OnFavouriteToggledForPreviousSessions. The view model then
        // records the answer in previousSessionsLikedMap, which arrives here as the liked map.
        val previousSeries = meditationMainScreenStates.previousSeriesSession
        if (previousSeries.isNotEmpty()) item {
            Text("Continue your series", Modifier.padding(20.dp), style = typography.headlineSmall, color = Color.White)
            LazyRow(contentPadding = PaddingValues(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                // Items get stable keys from PreviousSeriesItemKey, which receives a selector that
                // reads seriesId.
                items(previousSeries.size, PreviousSeriesItemKey({ (it as PreviousPlayedSeries).seriesId }, previousSeries)) { index ->
                    PreviousSeriesItem(previousSeries, previousSessionsLikedMap, cardHeight.value, cardWidth.value, typography,
                        // The series opens as any series item does, at its first item.
                        { series, subsection, _ -> navigateToActivityDetails(ActivityResponse(activityType = 2, seriesId = series.seriesId, name = series.name), subsection) },
                        { id, isSeries -> viewModelFunction(MeditationScreenEvents.OnFavouriteToggledForPreviousSessions(id, isSeries)) },
                    )(this, index)
                }
            }
        }
        // This is the only row that passes onSeeAll, so only it shows a See all link.
        activityRow("Previous Sessions", meditationMainScreenStates.previousSingleSessions, typography, cardHeight, cardWidth, onPreviousSessionsSeeAllClick) {
            onPreviousSessionClick(it, "Previous Sessions")
        }
        // Coaches come from a parameter, not from the screen state, and the default empty list
        // hides the section.
        if (coaches.isNotEmpty()) item {
            Row(Modifier.fillMaxWidth().padding(20.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(text = "Browse by coaches", style = typography.headlineSmall, color = Color.White)
                Text(text = "See all", color = Color.White, modifier = Modifier.clickable(onClick = seeAllCoachesClick))
            }
            LazyRow(contentPadding = PaddingValues(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                // Items are keyed by coach id, and Compose requires distinct keys, so two coaches
                // with the same id would throw.
                items(coaches.size, { coaches[it].id }) { index ->
                    BrowseByCoachesItemContent(coaches, cardWidth, cardWidth, openCoachDetails)(this, index)
                }
            }
        }
    }
}

/**
 * Adds one list item for a titled carousel: a header row, then a LazyRow of VerticalActivityCard,
 * each drawn with isSeries false. A tap hands the activity to onActivityClicked.
 */
private fun LazyListScope.activityRow(
    title: String,
    activities: List<ActivityResponse>,
    typography: Typography,
    cardHeight: Dp,
    cardWidth: Dp,
    onSeeAll: (() -> Unit)? = null,
    onActivityClicked: (ActivityResponse) -> Unit,
) {
    // An empty list adds no item, so no header appears without cards.
    if (activities.isEmpty()) return
    item {
        Row(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(text = title, style = typography.headlineSmall, color = Color.White)
            // The link appears only when a handler is given.
            if (onSeeAll != null) {
                Text(text = "See all", color = Color.White, modifier = Modifier.clickable(onClick = onSeeAll))
            }
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
        ) {
            // No key is given, so cards are identified by position.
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
