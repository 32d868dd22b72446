/*
 * Renders a scrolling see-all list of activities in two groups, a series group and a single group,
 * with an optional row of language chips above them. SeeAllScreen filters both lists by the
 * selected language id. It then passes them, with every callback, to seeAllScreenContent, which
 * adds the header, chips and sections as lazy items inside LevelScaffold. SeriesListSection turns
 * each activity into a RectangleActivityCard, reads favourite and download state from the maps
 * passed down, and sends download, delete, favourite and share actions back through the caller's
 * lambdas. The screen holds no selection state of its own, so a chip tap only refilters once the
 * caller passes back a new selectedId.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import level.game.level_core.components.SingleLanguageItem
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Apart from the scroll state and the remembered filtered lists, this composable keeps no state;
 * every action reaches the caller's lambdas unchanged, and all sizes come from the screen
 * dimensions that levelContext holds.
 */
@Composable
fun SeeAllScreen(title : String,
                 onActivityClicked: (activity: ActivityResponse) -> Unit,
                 onBack: () -> Unit,
                 distinctLanguages: List<LanguageResponse>,
                 series: List<ActivityResponse>,
                 single: List<ActivityResponse>,
                 selectedId: Int,
                 eventHelper: EventHelper,
                 onLanguageSelected: (Int) -> Unit,
                 startDownload: (context : Context,promptDownloadAction : (DownloadAvailabilityOptions) -> Unit,activity : ActivityResponse ) -> Unit,
                 downloadMap: Map<Int, DownloadProgress>,
                 deleteActivity: (context : Context,activity : ActivityResponse) -> Unit,
                 onFavouriteToggled: (activity: ActivityResponse) -> Unit,
                 onShareActivity: (activity: ActivityResponse) -> Unit,
                 favouriteMap: Map<Int, Boolean>,
                 checkFavourite: (activity: ActivityResponse) -> Unit,
                 navigateToPremium: () -> Unit
) {
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography
    val headerImageHeight = getHeaderHeight(levelContext.screenHeight)
    // Each language chip is a quarter of the screen width, so a screenWidth of 384.dp gives 96.dp
    // chips.
    val languageBoxWidth = levelContext.screenWidth * 0.25f
    // This state is handed to LevelScaffold, so the list it hosts keeps its scroll position across
    // recompositions.
    val lazyListState = rememberLazyListState()
    // Every card in both sections shares this one RECTANGLE_CARD size, worked out once per
    // composition.
    val cardWidth = levelContext.screenWidth.getWidthFor(ActivityCardType.RECTANGLE_CARD)
    val cardHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.RECTANGLE_CARD)

    // Activities without a language (null or 0) are shown for every selected language.
    val seriesContent = remember(selectedId) {
        // The match is on the string form of selectedId, so with selectedId 3 a language of "3"
        // passes and "03" does not; because the remember key is selectedId, choosing another
        // language rebuilds the list.
        mutableStateOf(series.filter { it.language == selectedId.toString() || it.language == null || it.language == "0"})
    }

    // Same language rule as the series list, applied on its own so the single section can be
    // dropped when nothing is left after filtering.
    val singleContent = remember(selectedId) {
        mutableStateOf(single.filter { it.language == selectedId.toString() || it.language == null || it.language == "0" })
    }


    // Only the system back gesture clears the see-all item in levelContext, and it does so before
    // leaving; the top bar's onBack below just calls onBack.
    BackHandler {
        levelContext.updateSeeAllItem("", emptyList(), true)
        onBack.invoke()
    }


    // The content lambda has a LazyListScope receiver, so seeAllScreenContent adds its rows as
    // items of the scaffold's list, which is driven by lazyListState; topPadding is 0.dp.
    LevelScaffold(
        title = {
            Text(
                text = title,
                style = typography.titleMedium,
                color = Color.White,
            )
        },
        backgroundColor = darkBackground,
        contentColor = Color.White,
        topBarColor = darkBackground,
        onBack = {
              onBack.invoke()
        },
        lazyListState = lazyListState,
        topPadding = 0.dp,
        content = { innerPadding ->
            seeAllScreenContent(
                typography,
                headerImageHeight,
                seriesContent.value,
                singleContent.value,
                cardHeight,
                cardWidth,
                onActivityClicked,
                distinctLanguages,
                languageBoxWidth,
                selectedId,
                eventHelper,
                onLanguageSelected,
                startDownload,
                downloadMap,
                deleteActivity,
                onFavouriteToggled,
                onShareActivity,
                favouriteMap,
                checkFavourite,
                navigateToPremium,
                title
            )
        },
    )
}


/**
 * Adds rows in a fixed order: header image, optional language chips, series section, optional
 * single section, and a bottom spacer. Each section is a single lazy item, so all of its cards
 * compose together rather than one item per card.
 */
fun LazyListScope.seeAllScreenContent(
    typography: Typography,
    headerImageHeight: Dp,
    seriesContent: List<ActivityResponse>,
    singleContent : List<ActivityResponse>,
    cardHeight: Dp,
    cardWidth: Dp,
    navigateToDetails: (activity: ActivityResponse) -> Unit,
    languages: List<LanguageResponse>,
    languageBoxWidth : Dp,
    selectedId : Int,
    eventHelper: EventHelper,
    onLanguageSelected : (Int) -> Unit,
    startDownload: (context : Context,promptDownloadAction : (DownloadAvailabilityOptions) -> Unit,activity : ActivityResponse ) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    deleteActivity: (context : Context,activity : ActivityResponse) -> Unit,
    onFavouriteToggled: (activity: ActivityResponse) -> Unit,
    onShareActivity: (activity: ActivityResponse) -> Unit,
    favouriteMap: Map<Int, Boolean>,
    checkFavourite: (activity: ActivityResponse) -> Unit,
    navigateToPremium: () -> Unit,
    title: String
){
    // The header always uses the same reminder_header drawable, whatever the title.
    item {
        val drawable = R.drawable.reminder_header

        Box(
            contentAlignment = Alignment.TopStart
        ) {
            HeaderWithGradient(
                imageRes = drawable,
                gradientColor = darkBackground,
                height = headerImageHeight,
            )
        }
    }

    // The chip row is added only when there are at least two languages; with zero or one there is
    // no row, and the lists still show whatever the filter kept.
    if (languages.size > 1)
    {
        item {
            Column {
                // The chips sit in a nested horizontal LazyRow, which scrolls on its own inside
                // one item of the vertical list.
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    languageChips(
                        languages = languages,
                        typography = typography,
                        languageBoxWidth = languageBoxWidth,
                        selectedId = selectedId,
                        eventHelper = eventHelper,
                        onLanguageSelected = onLanguageSelected,
                    )
                }
                SpacerHeight20()
            }
        }
    }

    // This item is added even when seriesContent is empty; SeriesListSection then draws no heading
    // and no cards.
    item {
        SeriesListSection(
            typography = typography,
            list = seriesContent,
            navigateToActivityDetail = navigateToDetails,
            cardHeight = cardHeight,
            cardWidth = cardWidth,
            startDownload = startDownload,
            downloadMap = downloadMap,
            deleteActivity = deleteActivity,
            onFavouriteToggled = onFavouriteToggled,
            onShareActivity = onShareActivity,
            favouriteMap = favouriteMap,
            checkFavourite = checkFavourite,
            navigateToPremium = navigateToPremium,
            helper = eventHelper,
            type = "Meditation Series",
            sourceScreen = title
        )
    }

    // The single section is skipped entirely when its filtered list is empty, and that also drops
    // its 40dp spacer.
    if (singleContent.isNotEmpty())
    {
        item {
            Column {
                SpacerHeight40()
                SeriesListSection(
                    typography = typography,
                    list = singleContent,
                    navigateToActivityDetail = navigateToDetails,
                    cardHeight = cardHeight,
                    cardWidth = cardWidth,
                    startDownload = startDownload,
                    downloadMap = downloadMap,
                    deleteActivity = deleteActivity,
                    onFavouriteToggled = onFavouriteToggled,
                    onShareActivity = onShareActivity,
                    favouriteMap = favouriteMap,
                    checkFavourite = checkFavourite,
                    navigateToPremium = navigateToPremium,
                    helper = eventHelper,
                    type = "Quick Picks",
                    sourceScreen = title
                )
            }
        }
    }

    // The trailing spacer keeps the last card from sitting flush against the bottom of the list.
    item {
        SpacerHeight40()
    }

}

/**
 * Draws one heading and a column of cards for one list. type is the heading text, sourceScreen
 * (the screen title) goes to each card as subSection, and imFrom is always "See All".
 */
@Composable
private fun SeriesListSection(helper: EventHelper, type : String, typography: Typography, list: List<ActivityResponse>, navigateToActivityDetail: (activity : ActivityResponse) -> Unit, cardHeight: Dp, cardWidth: Dp,
                              startDownload: (context : Context,promptDownloadAction : (DownloadAvailabilityOptions) -> Unit,activity : ActivityResponse ) -> Unit,
                              downloadMap: Map<Int, DownloadProgress>,
                              deleteActivity: (context : Context,activity : ActivityResponse) -> Unit,
                              onFavouriteToggled: (activity: ActivityResponse) -> Unit,
                              onShareActivity: (activity: ActivityResponse) -> Unit,
                              favouriteMap: Map<Int, Boolean>,
                              checkFavourite: (activity: ActivityResponse) -> Unit,
                              navigateToPremium: () -> Unit,
                              sourceScreen: String)
{
    // The context is read once during composition and captured by the click lambdas for toasts,
    // downloads and deletes, since LocalContext cannot be read inside those callbacks.
    val context = LocalContext.current
    val levelContext = levelContext()

    Column {
        if (list.isNotEmpty())
        {
            // Only the first activity decides whether the heading shows, so a mixed list is judged
            // by its first entry; the isNotEmpty check above guards this index against an empty
            // list.
            if (list[0].activityType == 2)
            {
                Text(
                    text = type,
                    style = typography.displaySmall,
                    color = Color.White,
                    fontSize = 18.sp,
                    modifier = Modifier.padding(
                        start = 20.dp
                    ),
                )

                SpacerHeight20()
            }
        }

        Column (
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Cards are laid out with forEach in a plain Column, so every card composes at once,
            // with no lazy recycling and no keys.
            list.forEach { activity ->

                // Favourites are keyed by series id, falling back to the activity id.
                val fallbackId = if (activity.seriesId == null || activity.seriesId == 0) {
                    activity.id
                } else {
                    activity.seriesId
                }

                // With seriesId 5 and id 17 this reads favouriteMap[5]; with seriesId null or 0
                // and id 17 it reads favouriteMap[17]. A missing key or a false value gives false.
                val isFavourite = favouriteMap[fallbackId] == true

                val category = activity.getFormattedCategoryStringForThisActivity()

                // Download progress is keyed by activity.id even when favourites use the series
                // id; a missing entry counts as NotDownloaded.
                val downloadProgress = downloadMap[activity.id] ?: DownloadProgress.NotDownloaded

                // Every action closes over this activity and the captured context. Download calls
                // startDownload with a SeriesDownloadStatusHandler built from the same activity
                // and from startDownload itself as the prompt action. Delete only opens
                // levelContext's delete dialog and runs deleteActivity if it is confirmed.
                RectangleActivityCard(
                    isFavorite = isFavourite,
                    onActivityClicked = navigateToActivityDetail,
                    cardHeight = cardHeight,
                    cardWidth = cardWidth,
                    activity = activity,
                    typography = typography,
                    eventHelper = helper,
                    category = category,
                    imFrom = "See All",
                    subSection = sourceScreen,
                    onDownloadClicked =  {
                        startDownload(
                            context,
                            SeriesDownloadStatusHandler(
                                levelContext,
                                context,
                                navigateToPremium,
                                startDownload,
                                activity
                            ),
                            activity
                        )
                    },
                    onDelete = {
                        levelContext.toggleActivityDeleteDialog(true, confirmAction = {deleteActivity(context,activity)})
                    } ,
                    onFavouritesClicked = {
                        if (isFavourite) {
                            // isFavourite is the value from this composition, so the toast
                            // describes the state before the toggle: a current favourite shows
                            // "removed", otherwise "added". The category "Sleep Stories" is made
                            // singular, as in "Sleep Story removed from Favourites", and other
                            // categories appear as returned. The toast is shown before
                            // onFavouriteToggled runs.
                            Toast.makeText(
                                context,
                                "${it.getFormattedCategoryStringForThisActivity().let { category ->
                                    if (category == "Sleep Stories") "Sleep Story" else category
                                }} removed from Favourites",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                context,
                                "${it.getFormattedCategoryStringForThisActivity().let { category ->
                                    if (category == "Sleep Stories") "Sleep Story" else category
                                }} added to Favourites",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        onFavouriteToggled.invoke(activity)
                    },
                    onShareClicked = {
                        onShareActivity.invoke(activity)
                    },
                    downloadProgress = downloadProgress,
                    checkFavourite = {
                        checkFavourite(activity)
                    }
                )
            }
        }
    }
}

/** One chip per language; choosing one logs the change and selects that language's id. */
private fun LazyListScope.languageChips(
    languages: List<LanguageResponse>,
    typography: Typography,
    languageBoxWidth: Dp,
    selectedId: Int,
    eventHelper: EventHelper,
    onLanguageSelected: (Int) -> Unit,
) {
    // Language ids serve as item keys, so they must be unique within languages, since LazyRow
    // rejects duplicate keys. A chip is selected when its String id equals selectedId as a string,
    // so id "2" is selected when selectedId is 2.
    items(languages, key = { it.id }) { language ->
        SingleLanguageItem(
            language,
            typography,
            languageBoxWidth,
            language.id == selectedId.toString(),
            { id: String, languageName: String ->
                eventHelper.buttonClickedEvent("Language Changed", "See All", languageName)
                // The click event is always logged first; an id that does not parse as an Int
                // still logs but never reaches onLanguageSelected.
                id.toIntOrNull()?.let(onLanguageSelected)
            }
        )
    }
}
