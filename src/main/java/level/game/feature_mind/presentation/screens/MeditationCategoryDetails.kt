/*
 * Renders the detail screen for one meditation category as a single lazy list inside a scaffold,
 * or a loader while the category data is loading. MeditationCategoryDetails reads screen size and
 * typography from the level context, derives header and card sizes from them, and passes those
 * values, the screen state and every callback down to categoryDetailsUi. categoryDetailsUi emits
 * the list items in order: search header, language row, one SeriesSection per series, then the
 * Quick Picks cards. User actions are never handled here; each click is forwarded to a
 * caller-supplied lambda such as onActivityClicked, startDownload or onEvents. Download state and
 * favourite state come in as maps keyed by activity id.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_mind.presentation.states.CategorisedMeditationScreenState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.HeaderWithCategories
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.seriesListBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Stateless entry composable, since everything it shows comes from state, downloadMap and
 * favouriteMap. Both back paths, the system back gesture and the toolbar arrow, send
 * ClearCategories before calling onBack, so the category data is cleared before navigation leaves.
 */
@Composable
fun MeditationCategoryDetails(
    thumbnailUrl: String,
    category: String,
    state: CategorisedMeditationScreenState,
    onActivityClicked: (activityResponse: ActivityResponse, isCurrentMeditation: Boolean, isForFirstTime: Boolean) -> Unit,
    onEvents: (MeditationScreenEvents) -> Unit,
    onBack: () -> Unit,
    navigateToSearch: () -> Unit,
    eventHelper: EventHelper,
    startDownload: (context: Context, downloadActivity: (DownloadAvailabilityOptions) -> Unit, activityResponse: ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    deleteActivity: (context: Context, activityResponse: ActivityResponse) -> Unit,
    onFavouriteToggled: (activityResponse: ActivityResponse) -> Unit,
    onShareActivity: (context: Context, activityResponse: ActivityResponse) -> Unit,
    onCheckFavourite: (activityResponse: ActivityResponse)-> Unit,
    favouriteMap: Map<Int, Boolean>,
    navigateToPremium: () -> Unit
) {
    //handle back press
    BackHandler(true) {
        // BackHandler is enabled with true, so it always intercepts system back while this screen
        // is composed. The clear event must go out before onBack for the same ordering as the
        // toolbar arrow.
        onEvents(MeditationScreenEvents.ClearCategories)
        onBack()
    }

    // The screen dimensions here are the only inputs to the sizes computed below, so the same
    // screen always gives the same layout.
    val levelContext = levelContext()
    // Falls back to levelCompactTypography when the level context supplies no typography.
    val typography = levelContext.typography ?: levelCompactTypography
    val screenHeight = levelContext.screenHeight
    val screenWidth = levelContext.screenWidth

    // The header takes a quarter of the screen height, so an 800dp-tall screen gives a 200dp
    // header. The language box takes a quarter of the width, so a 400dp-wide screen gives 100dp.
    val headerHeight = screenHeight * 0.25f
    val languageBoxWidth = screenWidth * 0.25f

    // Card sizes are computed once per composition and shared by every series card, so all cards
    // in the list have the same size.
    val verticalActivityCardWidth = screenWidth.getWidthFor(ActivityCardType.VERTICAL_CARD)
    val verticalActivityCardHeight = screenHeight.getHeightFor(ActivityCardType.VERTICAL_CARD)
    // The list state is remembered across recompositions and handed to LevelScaffold, which owns
    // the list built by categoryDetailsUi.
    val listState = rememberLazyListState()

    val rectangleCardWidth = screenWidth.getWidthFor(ActivityCardType.RECTANGLE_CARD)
    val rectangleCardHeight = screenHeight.getHeightFor(ActivityCardType.RECTANGLE_CARD)


    // Wraps the whole screen so it can switch between the loader and the loaded content.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // While categories load, only the loader is composed, with no scaffold, toolbar or list.
        // The back gesture above still works in this state.
        if (state.areCategoriesLoading) {
            ApiLoader()
        } else {
            // The content lambda runs in a LazyListScope, which is why categoryDetailsUi, a
            // LazyListScope extension, can be called here directly. topPadding is 0dp so the
            // header image starts at the top of the content area.
            LevelScaffold(
                backgroundColor = darkBackground,
                title = {
                    Text(
                        text = category,
                        modifier = Modifier,
                        color = Color.White,
                        style = typography.headlineSmall
                    )
                },
                contentColor = Color.White,
                topBarColor = darkBackground,
                onBack = {
                    onEvents(MeditationScreenEvents.ClearCategories)
                    onBack()
                },
                lazyListState = listState,
                content = {
                   categoryDetailsUi(
                       thumbnailUrl = thumbnailUrl,
                       headerHeight = headerHeight,
                       category = category,
                       typography = typography,
                       languages = state.allLanguages,
                       languageBoxWidth = languageBoxWidth,
                       state = state,
                       verticalActivityCardHeight = verticalActivityCardHeight,
                       verticalActivityCardWidth = verticalActivityCardWidth,
                       onActivityClicked = onActivityClicked,
                       onEvents = onEvents,
                       onBack = onBack,
                       rectangleCardWidth = rectangleCardWidth,
                       rectangleCardHeight = rectangleCardHeight,
                       navigateToSearch = navigateToSearch,
                       eventHelper = eventHelper,
                       startDownload = startDownload,
                       downloadMap = downloadMap,
                       deleteActivity = deleteActivity,
                       onFavouriteToggled = onFavouriteToggled,
                       onShareActivity = onShareActivity,
                       favouriteMap = favouriteMap,
                       onCheckFavourite = onCheckFavourite,
                       navigateToPremium = navigateToPremium
                   )
                                },
                topPadding = 0.dp,
            )
        }
    }
}

/**
 * Adds items to the enclosing lazy list in a fixed order: header, language row, spacer, one item
 * per series, spacer, and finally the Quick Picks heading, spacer and cards. The Quick Picks group
 * is added only when individualMeditations is non-empty.
 */
private fun LazyListScope.categoryDetailsUi(
    thumbnailUrl: String,
    headerHeight: Dp,
    category: String,
    typography: Typography,
    languages: List<LanguageResponse>,
    languageBoxWidth: Dp,
    state: CategorisedMeditationScreenState,
    verticalActivityCardHeight: Dp,
    verticalActivityCardWidth: Dp,
    onActivityClicked: (activityResponse: ActivityResponse, isCurrentMeditation: Boolean, isForFirstTime: Boolean) -> Unit,
    onEvents: (MeditationScreenEvents) -> Unit,
    onBack: () -> Unit,
    rectangleCardWidth: Dp,
    rectangleCardHeight: Dp,
    navigateToSearch: () -> Unit,
    eventHelper: EventHelper,
    startDownload: (context: Context, downloadActivity: (DownloadAvailabilityOptions) -> Unit, activityResponse: ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    deleteActivity: (context: Context, activityResponse: ActivityResponse) -> Unit,
    onFavouriteToggled: (activityResponse: ActivityResponse) -> Unit,
    onShareActivity: (context: Context, activityResponse: ActivityResponse) -> Unit,
    favouriteMap: Map<Int, Boolean>,
    onCheckFavourite: (activityResponse: ActivityResponse)-> Unit,
    navigateToPremium: () -> Unit
) {
    //details UI

    item {
        val context = LocalContext.current
        // The header gets an empty title and an empty category list, so only the image and search
        // field carry content. The search hint joins the literal "Search for " with the localized
        // meditations string.
        HeaderWithCategories(
            imageUrl = thumbnailUrl,
            headerImage = R.drawable.reminder_header,
            headerHeight = headerHeight,
            title = "",
            categories = emptyList(),
            backgroundColor = darkBackground,
            typography = typography,
            onSearchClick = navigateToSearch,
            searchHint = "Search for " +stringResource(R.string.meditations),
        )
    }

    // The language chips scroll horizontally in their own LazyRow, nested inside this vertical
    // list item.
    item {
        //language options
        LazyRow(
            modifier = Modifier,
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {

            // LanguageRowItems returns a function that is called at once with this LazyRow's scope
            // to add the chips. The box width is passed as a raw Float taken from the Dp value,
            // for example 100f for 100dp.
            LanguageRowItems(languages = languages, state = state, typography = typography, languageBoxWidth = languageBoxWidth.value, onEvents = onEvents)(this)

        }
    }

    // A fixed 20dp gap separates the language row from the first series.
    item {
        Spacer(Modifier.height(20.dp))
    }

    //SERIES LIST
    val seriesList = state.seriesItem.keys.toList()
    // Each item is keyed by its series name. These names come from a map's key set, so they are
    // always distinct, as lazy list keys must be. The list order follows the iteration order of
    // state.seriesItem.
    items(
        count = seriesList.size,
        key = { index ->
            seriesList[index]
        }
    ) { index ->
        val seriesName = seriesList[index]
        // The lookup can return null. SeriesSection then receives an empty list and shows a header
        // with no cards.
        val seriesItems = state.seriesItem[seriesName]

        // The Boolean passed to onPlayAllClicked is ignored, so Play Now and Play All behave the
        // same. Both open this series' first activity with isCurrentMeditation and isForFirstTime
        // set to true. If the series lookup gives null, the first activity across all series is
        // used instead.
        SeriesSection(
            seriesName = seriesName,
            seriesItems = seriesItems ?: emptyList(),
            typography = typography,
            verticalActivityCardHeight = verticalActivityCardHeight,
            verticalActivityCardWidth = verticalActivityCardWidth,
            onActivityClicked = onActivityClicked,
            onPlayAllClicked = { _ ->
                onActivityClicked((state.seriesItem[seriesName]?.first()
                    ?: state.seriesItem.values.flatten().firstOrNull())!!, true, true)
            },
        )
    }

    // A 20dp gap is added after the series even when there are none, so the Quick Picks block
    // keeps the same offset.
    item {
        Spacer(Modifier.height(20.dp))
    }

    //NORMAL MEDITATION LIST
    if (state.individualMeditations.isNotEmpty()) {

        // The heading and its spacer are separate items, so they scroll independently of the cards
        // beneath them.
        item {
            Text(
                text = "Quick Picks",
                modifier = Modifier.padding(horizontal = 20.dp),
                color = Color.White,
                style = typography.displaySmall
            )
        }

        item {
            Spacer(Modifier.height(10.dp))
        }

        // The ids must also be unique within individualMeditations, because lazy list keys must be
        // unique.
        items(
            count = state.individualMeditations.size,
            // Keyed by id: a lazy list's key must be one a Bundle can save.
            key = {
                state.individualMeditations[it].id
            }
        ) { index ->
            val context = LocalContext.current
            // The premium flag's value is read inside the download callback, so the check uses the
            // flag's value at the moment the callback runs, not at composition time.
            val levelContext = levelContext()
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
            ) {
                // The item is looked up by index from the same list that supplies the key, so the
                // card and its key always refer to the same meditation.
                val response = state.individualMeditations[index]
                // An id missing from favouriteMap counts as not favourite, the same as an explicit
                // false.
                val isFavourite = favouriteMap[response.id] == true
                // A card opened from Quick Picks always passes false for both isCurrentMeditation
                // and isForFirstTime, unlike the series play buttons. An id with no entry in
                // downloadMap is shown as NotDownloaded.
                RectangleActivityCard(
                    isFavorite = isFavourite,
                    onActivityClicked = {
                        onActivityClicked(it, false, false)
                    },
                    cardHeight = rectangleCardHeight,
                    cardWidth = rectangleCardWidth,
                    activity = response,
                    typography = typography,
                    category = response.getFormattedCategoryStringForThisActivity(),
                    eventHelper = eventHelper,
                    imFrom = "Technique",
                    subSection = category,
                    onDownloadClicked = {
                        startDownload(
                            context,
                            { _ ->
                                if (!levelContext.isCurrentUserPremium.value) {
                                    // The download-availability callback ignores the options it
                                    // receives and routes non-premium users to the premium screen.
                                    // Premium users get no navigation from this callback.
                                    navigateToPremium()
                                }
                            },
                            response
                        )
                    },
                    onDelete = {
                        deleteActivity(context, response)
                    },
                    onFavouritesClicked = {
                        onFavouriteToggled(response)
                    },
                    onShareClicked = {
                        onShareActivity(context, response)
                    },
                    downloadProgress =  downloadMap[response.id] ?: DownloadProgress.NotDownloaded,
                    checkFavourite = {
                        onCheckFavourite(response)
                    }
                )
                // The 20dp spacer sits inside each item's Column, so it scrolls with its card and
                // also follows the last card.
                SpacerHeight20()
            }
        }
    }

}

/**
 * Shows one series as a header row plus a horizontal strip of at most four vertical cards. A
 * trailing Play All tile is added only when the series holds more than four items. Play Now sends
 * false and the Play All tile sends true to onPlayAllClicked, while individual cards call
 * onActivityClicked directly.
 */
@Composable
private fun SeriesSection(
    seriesName: String,
    seriesItems: List<ActivityResponse>,
    typography: Typography,
    verticalActivityCardHeight: Dp,
    verticalActivityCardWidth: Dp,
    onActivityClicked: (activityResponse: ActivityResponse, isCurrentMeditation: Boolean, isForFirstTime: Boolean) -> Unit,
    onPlayAllClicked: (Boolean) -> Unit,
) {
    // Padding is applied before the background, so the 20dp outer vertical margin stays unpainted
    // and seriesListBg fills only the inner area.
    Box(Modifier.padding(vertical = 20.dp).background(seriesListBg)) {

        // The vertical padding inside the background plus the 20dp spacing gives the header row
        // and card strip even gaps.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The name takes 75% of the row width and stays on one line. basicMarquee scrolls
                // names too long to fit, leaving the rest of the row for Play Now.
                Text(
                    modifier = Modifier
                        .fillMaxWidth(0.75f)
                        .basicMarquee(),
                    text = seriesName,
                    style = typography.titleMedium,
                    color = Color.White,
                    maxLines = 1
                )

                // The whole label-and-icon row is clickable, not just the icon.
                Row(
                    Modifier.clickable {
                        // Sends false to tell this button apart from the Play All tile. The caller
                        // in this file ignores the value.
                        onPlayAllClicked(false)
                    },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(5.dp)
                ) {

                    Text(
                        text = "Play Now",
                        modifier = Modifier,
                        style = typography.bodySmall,
                        color = Color.White
                    )

                    Image(
                        painter = painterResource(R.drawable.begin_now_icon),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp)
                    )

                }

            }

            // The card strip has no item keys, so cards are tracked by position.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // For a series of 6 items this shows cards 1 to 4 plus the Play All tile. For
                // exactly 4 items it shows all four and no tile.
                val list = seriesItems.take(4)
                items(list.size) { index ->
                    val activity = list[index]
                    VerticalActivityCard(
                        cardHeight = verticalActivityCardHeight,
                        cardWidth = verticalActivityCardWidth,
                        activity = activity,
                        typography = typography,
                        onActivityClicked = { onActivityClicked(activity, false, false) },
                    )
                }

                // The strict greater-than check means the tile appears only when some items are
                // not shown as cards.
                if (seriesItems.size > 4) {
                    item {
                        // The tile's width is 0.75 of its height, and its corners are rounded at
                        // 10dp before the card background is drawn.
                        Box(
                            modifier = Modifier.aspectRatio(0.75f)
                                .clip(
                                    RoundedCornerShape(10.dp)
                                )
                                .background(level.game.level_core.ui.activityCardBackgroundColor)
                        ) {

                            Column(
                                modifier = Modifier.padding(10.dp).fillMaxSize(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {

                                // The play button is centered within the top 75% of the tile's
                                // height, leaving the remaining quarter for the Play All label.
                                Column(Modifier.fillMaxHeight(0.75f), Arrangement.Center) {
                                    // The circle's diameter is 20% of the vertical card height,
                                    // for example 50dp for a 250dp card. The null interaction
                                    // source and indication mean a tap shows no ripple.
                                    Box(
                                        modifier = Modifier.clip(CircleShape)
                                            .size(verticalActivityCardHeight * 0.20f)
                                            .background(Color.White.copy(alpha = 0.35f))
                                            .clickable(
                                                interactionSource = null,
                                                indication = null
                                            ) {
                                                // Sends true to tell this tile apart from Play Now.
                                                onPlayAllClicked(true)
                                            }
                                    ) {
                                        // The icon is the same size as the circle, so it fills the
                                        // translucent white disc.
                                        Icon(
                                            imageVector = Icons.Default.PlayArrow,
                                            contentDescription = "",
                                            modifier = Modifier.size(verticalActivityCardHeight * 0.20f),
                                            tint = Color.White
                                        )
                                    }
                                }

                                // The label sits under the button in the bottom part of the tile
                                // and is not clickable itself.
                                Text(
                                    modifier = Modifier,
                                    text = "Play All",
                                    color = Color.White,
                                    style = typography.titleMedium
                                )

                            }

                        }
                    }
                }
            }
        }

    }
}
