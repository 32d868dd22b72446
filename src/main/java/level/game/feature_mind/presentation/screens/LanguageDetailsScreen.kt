/*
 * Renders a meditation screen for one chosen language: a full loader while language data loads,
 * otherwise a scaffold whose lazy list holds a header, a horizontal language picker, a series row
 * and a column of quick-pick activity cards. LanguageDetailsScreen reads screen sizes and
 * typography from levelContext, derives the top-bar title and scrolls the language row to the
 * selected language. It then passes everything to languageDetailsUI, which adds items to the
 * scaffold's LazyListScope. SeriesSection draws up to four series cards and adds a "see all" link
 * when there are more. Favourite state lives in the caller's favouriteMap, which the quick-pick
 * cards change in place before calling onFavouriteToggled.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_mind.presentation.states.LanguageSelectionScreenState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.HeaderWithCategories
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Screen entry point; it holds no state of its own beyond two remembered list states and the
 * derived title, so every change to favourites, downloads or language selection must arrive
 * through the parameters or the callbacks.
 */
@Composable
fun LanguageDetailsScreen(
    eventHelper: EventHelper,
    state: LanguageSelectionScreenState,
    onActivityClicked: (ActivityResponse) -> Unit,
    onEvents: (MeditationScreenEvents) -> Unit,
    onBack: () -> Unit,
    allLanguages: List<LanguageResponse>,
    onSearch: () -> Unit,
    navigateToSeeAll: (title: String, activities: List<ActivityResponse>) -> Unit,
    startDownload: (
        context: Context,
        downloadTrigger: (DownloadAvailabilityOptions) -> Unit,
        activity: ActivityResponse
    ) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    deleteActivity: (context: Context, activity: ActivityResponse) -> Unit,
    onFavouriteToggled: (ActivityResponse) -> Unit,
    onShareActivity: (context: Context, activity: ActivityResponse) -> Unit,
    favouriteMap: MutableMap<Int, Boolean>,
    checkFavorite: (ActivityResponse) -> Unit,
    navigateToPremium: () -> Unit
) {
    // Captured here because deleteActivity is wrapped below into a one-argument callback bound to
    // this context before it reaches languageDetailsUI.
    val context = LocalContext.current
    val levelContext = levelContext()
    // Falls back to the compact typography when levelContext supplies none, so every text style
    // below is non-null.
    val typography = levelContext.typography ?: levelCompactTypography

    val headerHeight = getHeaderHeight(levelContext.screenHeight)
    // Each language box is a quarter of the screen width; on a 400dp-wide screen that gives 100dp.
    val langBoxScreenWidth = levelContext.screenWidth * 0.25f

    // Card sizes are derived from screen dimensions per card type, so vertical series cards and
    // rectangular quick-pick cards scale independently.
    val verticalActivityCardWidth = levelContext.screenWidth.getWidthFor(ActivityCardType.VERTICAL_CARD)
    val verticalActivityCardHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.VERTICAL_CARD)

    val horizontalActivityCardHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.RECTANGLE_CARD)
    val horizontalActivityCardWidth = levelContext.screenWidth.getWidthFor(ActivityCardType.RECTANGLE_CARD)


    // Scroll state
    val scrollState = rememberLazyListState()


    // Used only as the remember key, so the derived title is rebuilt whenever the selected
    // language object changes.
    val selectedLanguage = state.selectedLanguage
    // Compute and remember title text: the language name up to its first line break
    val title = remember(selectedLanguage) {
        derivedStateOf {
            if (state.selectedLanguage != null) {
                val index = state.selectedLanguage.name.indexOf('\n')
                if (index != -1) state.selectedLanguage.name.substring(0, index) else state.selectedLanguage.name
            } else {
                ""
            }
        }
    }

    // Separate list state for the language row, so scrolling it does not affect the outer scroll
    // state passed to the scaffold.
    val languageLazyState = rememberLazyListState()
    // Keyed on allLanguages, so the row scrolls again only when the list itself changes, not when
    // only the selected language changes.
    LaunchedEffect(allLanguages) {
        if (allLanguages.isNotEmpty()) {
            // indexOfFirst returns -1 when no id matches or no language is selected; maxOf clamps
            // that to 0 so the row starts at the first item.
            val index= allLanguages.indexOfFirst { it.id==state.selectedLanguage?.id }
            languageLazyState.scrollToItem(maxOf(0,index))
        }
    }

    Box {
        // While loading, only the loader is shown and none of the list below is composed.
        if (state.isLanguageDataLoading) {
            ApiLoader()
        }else{

            LevelScaffold(
                backgroundColor = darkBackground,
                title = {
                    Text(
                        text = if (title.value.isNotEmpty()) "Meditations (${title.value})" else "Meditations",
                        style = typography.headlineSmall,
                        color = Color.White
                    )
                },
                contentColor = Color.White,
                topBarColor = darkBackground,
                lazyListState = scrollState,
                topPadding = 0.dp,
                onBack = onBack,
                content = { paddings ->

                    languageDetailsUI(
                        languageLazyState = languageLazyState,
                        eventHelper = eventHelper,
                        headerHeight = headerHeight,
                        typography = typography,
                        languages = allLanguages,
                        languageBoxWidth = langBoxScreenWidth,
                        state = state,
                        verticalActivityCardHeight = verticalActivityCardHeight,
                        verticalActivityCardWidth = verticalActivityCardWidth,
                        onActivityClicked = onActivityClicked,
                        onEvents = onEvents,
                        onBack = onBack,
                        horizontalCardHeight = horizontalActivityCardHeight,
                        horizontalCardWidth = horizontalActivityCardWidth,
                        title = title.value,
                        onSearch = onSearch,
                        downloadMap = downloadMap,
                        deleteActivity = { deleteActivity(context, it) },
                        favouriteMap = favouriteMap,
                        onFavouriteToggled = onFavouriteToggled,
                        onShareActivity = onShareActivity,
                        startDownload = startDownload,
                        checkFavorite = checkFavorite,
                        navigateToPremium = navigateToPremium,
                        navigateToSeeAll = navigateToSeeAll
                    )

                },
            )
        }
    }
}

/**
 * Adds the screen's rows to the lazy list in a fixed order: header, language picker, spacer,
 * series section, an optional "Quick Picks" heading, then one card per standalone activity. It is
 * not composable itself, so each item block reads its own composition locals.
 */
private fun LazyListScope.languageDetailsUI(
    languageLazyState: LazyListState,
    eventHelper: EventHelper,
    headerHeight: Dp,
    typography: Typography,
    languages: List<LanguageResponse>,
    languageBoxWidth: Dp,
    state: LanguageSelectionScreenState,
    verticalActivityCardHeight: Dp,
    verticalActivityCardWidth: Dp,
    onActivityClicked: (ActivityResponse) -> Unit,
    onEvents: (MeditationScreenEvents) -> Unit,
    onBack: () -> Unit,
    horizontalCardHeight: Dp,
    horizontalCardWidth: Dp,
    title: String,
    onSearch: () -> Unit,
    navigateToSeeAll: (title: String, activities: List<ActivityResponse>) -> Unit,
    startDownload: (
        context: Context,
        downloadTrigger: (DownloadAvailabilityOptions) -> Unit,
        activity: ActivityResponse
    ) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    deleteActivity: (activity: ActivityResponse) -> Unit,
    onFavouriteToggled: (ActivityResponse) -> Unit,
    onShareActivity: (context: Context, activity: ActivityResponse) -> Unit,
    favouriteMap: MutableMap<Int, Boolean>,
    checkFavorite: (ActivityResponse) -> Unit,
    navigateToPremium: () -> Unit
) {

    item {
        // The header is given no categories and a no-op category click. Its title is the full
        // language name, line breaks included, unlike the trimmed title used in the top bar and
        // for "see all".
        HeaderWithCategories(
            headerImage = R.drawable.reminder_header,
            headerHeight = headerHeight,
            categories = emptyList(),
            backgroundColor = darkBackground,
            onBack = onBack,
            typography = typography,
            onCategoryClick = {

            },
            title = state.selectedLanguage?.name?:"",
            onSearchClick = onSearch,
            searchHint = stringResource(R.string.language_search_hint),
        )
    }
    item {
        LazyRow(
            state = languageLazyState,
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // LanguageListContent returns a function that is applied to the LazyRow's own scope,
            // so its items become entries of this horizontal row.
            LanguageListContent(languages, typography, languageBoxWidth, state, eventHelper, onEvents)(this)
        }
    }
    item {
        SpacerHeight20()
    }

    item {
        // Added even when seriesItems is empty. "See all" sends the trimmed title together with
        // the full, untruncated series list.
        SeriesSection(
            seriesName = "Series",
            series = state.seriesItems,
            typography = typography,
            verticalActivityCardHeight = verticalActivityCardHeight,
            verticalActivityCardWidth = verticalActivityCardWidth,
            onActivityClicked = onActivityClicked,
            navigateToSeeAll = { navigateToSeeAll(title, state.seriesItems) }
        )
    }
    // The heading is conditioned on the whole singleActivities list, while the cards below come
    // from a filtered subset.
    if(state.singleActivities.isNotEmpty()){
        item {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SpacerHeight40()

                Text(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    text = "Quick Picks",
                    style = typography.titleMedium,
                    color = Color.White
                )
                SpacerHeight20()
            }

        }
    }

   // Only activities whose seriesId is 0 get a card, so activities that belong to a series stay
   // out of this section.
   items(state.singleActivities.filter { it.seriesId == 0 }){ activity->
        val context = LocalContext.current
        val levelContext = levelContext()
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The favourite flag defaults to false when the map has no entry for this activity id.
            RectangleActivityCard(
                isFavorite = favouriteMap[activity.id] ?: false,
                onActivityClicked = onActivityClicked,
                cardHeight = horizontalCardHeight,
                cardWidth = horizontalCardWidth,
                activity = activity,
                typography = typography,
                category = activity.getFormattedCategoryStringForThisActivity(),
                eventHelper = eventHelper,
                imFrom = "Language",
                subSection = state.selectedLanguage?.name?:"",
                onDownloadClicked = { downloadActivity ->
                    if (levelContext.isDownloadsEnabled) {
                        // Starts the download with an empty trigger callback, so availability
                        // options it reports are ignored here.
                        startDownload(context, { }, downloadActivity)
                    } else {
                        // With downloads disabled, a download tap leads to the premium screen
                        // instead.
                        navigateToPremium()
                    }
                },
                onDelete = {
                    if (levelContext.isDownloadsEnabled) {
                        // Deletion goes through only when downloads are enabled; otherwise the tap
                        // does nothing.
                        deleteActivity(it)
                    }
                },
                onFavouritesClicked = {
                    val isFavourite = favouriteMap[it.id] ?: false
                    favouriteMap[it.id] = !isFavourite
                    Toast.makeText(
                        context,
                        if (isFavourite) "Removed from favourites" else "Added to favourites",
                        Toast.LENGTH_SHORT
                    ).show()
                    onFavouriteToggled(it)
                },
                onShareClicked = {
                    onShareActivity(context, it)
                },
                downloadProgress = downloadMap[activity.id]
                    ?: DownloadProgress.NotDownloaded,
                checkFavourite = {
                    checkFavorite(activity)
                }
            )

            SpacerHeight20()
        }
    }
}


/**
 * Draws a titled horizontal row of vertical cards for at most the first four entries of series. It
 * offers navigateToSeeAll only when items are cut off.
 */
@Composable
private fun SeriesSection(
    seriesName: String,
    series: List<ActivityResponse>,
    typography: Typography,
    verticalActivityCardHeight: Dp,
    verticalActivityCardWidth: Dp,
    onActivityClicked: (ActivityResponse) -> Unit,
    navigateToSeeAll: () -> Unit
) {
    Box {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = seriesName,
                    style = typography.titleMedium,
                    color = Color.White
                )
                // The link appears only when items are hidden. Five series show four cards plus
                // "see all"; exactly four show all cards and no link.
                if (series.size > 4) {
                    Text(
                        modifier = Modifier
                            .alignByBaseline()
                            .clickable {
                                navigateToSeeAll()
                            },
                        text = "see all",
                        style = typography.bodySmall,
                        color = Color.White
                    )
                }
            }

            SpacerHeight20()

            // Horizontal row showing first 4 series
            LazyRow(
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // take(4) returns the whole list when it has fewer than four items, and an empty
                // row when series is empty.
                items(series.take(4)) { activity ->
                    VerticalActivityCard(
                        cardHeight = verticalActivityCardHeight,
                        cardWidth = verticalActivityCardWidth,
                        activity = activity,
                        onActivityClicked = onActivityClicked,
                        typography = typography,
                    )

                }

            }

        }
    }
}
