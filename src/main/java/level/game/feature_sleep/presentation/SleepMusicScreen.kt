/*
 * Builds the Sleep Music screen as a Compose lazy list. SleepMusicScreen reads screen sizes,
 * typography and premium status from levelContext(), splits state.sleepMusic into its "topFive"
 * and "allMusic" lists, and passes everything to sleepMusicScreenContent inside LevelScaffold.
 * That extension adds rows in a fixed order: a header image, New Arrivals and Recently Played rows
 * that appear only under a condition, a Recommended row and a Top played column, then a bottom
 * spacer. User actions travel back up through the callback parameters, and each section adds its
 * own source and section labels before calling navigateToDetails.
 */
package level.game.feature_sleep.presentation

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkGray
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.secondaryContainer
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Entry composable for the screen; it holds no state of its own and takes all data from state,
 * downloadMap and levelContext(). The three-argument navigateToDetails receives the activity plus
 * two labels, which the content fills as "Sleep Music" and the name of the section the tap came
 * from.
 */
@Composable
fun SleepMusicScreen(
    state: SleepUiState = SleepUiState(),
    navigateToDetails: (ActivityResponse, String, String) -> Unit = { _, _, _ -> },
    onBack: () -> Unit = { },
    navigateToSeeAll: (String, List<ActivityResponse>) -> Unit = { _, _ -> },
    eventHelper: EventHelper,
    startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress?>,
    deleteActivity: (Context, ActivityResponse) -> Unit,
    onFavouriteToggled: (ActivityResponse) -> Unit,
    onShareActivity: (Context, ActivityResponse) -> Unit,
    onCheckFavourite: (ActivityResponse) -> Unit,
    navigateToPaymentPage: () ->Unit
) {
    val levelContext = levelContext()
    // Uses levelCompactTypography whenever levelContext.typography is null, so every text style
    // below has a value.
    val typograph = levelContext.typography ?: levelCompactTypography
    val headerHeight = getHeaderHeight(levelContext.screenHeight)
    val lazyListState = rememberLazyListState()
    // The premium-style cards (New Arrivals, Recently Played, Recommended) use VERTICAL_CARD
    // sizing, while the Top played cards use RECTANGLE_CARD sizing; both are derived from the
    // screen height and width.
    val premiumCardHeight =
        levelContext.screenHeight.getHeightFor(ActivityCardType.VERTICAL_CARD)
    val premiumCardWidth =
        levelContext.screenWidth.getWidthFor(ActivityCardType.VERTICAL_CARD)
    val freeCardWidth =
         levelContext.screenWidth.getWidthFor(ActivityCardType.RECTANGLE_CARD)
    val freeCardHeight =
        levelContext.screenHeight.getHeightFor(ActivityCardType.RECTANGLE_CARD)
    // Premium status is read here with a second levelContext() call and handed down as
    // isUserPremium.
    val isCurrentUserPremium =  levelContext().isCurrentUserPremium.value
    LevelScaffold(
        title = {
            Text(
                text = "Sleep Music",
                style = typograph.titleMedium,
                color = Color.White
            )
        },
        onBack = onBack,
        topBarColor = darkBackground,
        contentColor = Color.White,
        lazyListState = lazyListState,
        topPadding = 0.dp,
        backgroundColor = darkBackground,
    ) {
        // Any missing level (no sleepMusic, no data, or no key) gives an empty list, so the
        // matching section renders its title with no cards. "topFive" feeds the Top played column
        // and "allMusic" feeds the Recommended row, despite the parameter names.
        val topFiveMusic = state.sleepMusic?.data?.get("topFive") ?: listOf()
        val allMusic = state.sleepMusic?.data?.get("allMusic") ?: listOf()
        // Runs inside LevelScaffold's lazy list scope, so each item added below scrolls with
        // lazyListState.
        sleepMusicScreenContent(
            state = state,
            typography = typograph,
            headerImageHeight = headerHeight,
            freeSleepMusicItems = topFiveMusic,
            premiumItems = allMusic,
            premiumCardHeight = premiumCardHeight,
            premiumCardWidth = premiumCardWidth,
            freeCardHeight = freeCardHeight,
            freeCardWidth = freeCardWidth,
            navigateToDetails = navigateToDetails,
            isUserPremium = isCurrentUserPremium,
            navigateToSeeAll = navigateToSeeAll,
            eventHelper = eventHelper,
            startDownload = startDownload,
            downloadMap = downloadMap,
            deleteActivity = { context, activity -> deleteActivity(context, activity) },
            onFavouriteToggled = onFavouriteToggled,
            onShareActivity = onShareActivity,
            onCheckFavourite = onCheckFavourite,
            navigateToPaymentPage = navigateToPaymentPage,
        )
    }
}


/**
 * Adds items to the caller's LazyListScope; it is not itself composable, and only the bodies of
 * its item blocks are composed. The order of the item calls here is the order on screen.
 */
fun LazyListScope.sleepMusicScreenContent(
    state: SleepUiState,
    typography: Typography,
    headerImageHeight: Dp,
    freeSleepMusicItems: List<ActivityResponse>,
    premiumItems: List<ActivityResponse>,
    premiumCardHeight: Dp,
    premiumCardWidth: Dp,
    freeCardHeight: Dp,
    freeCardWidth: Dp,
    navigateToDetails: (ActivityResponse, String, String) -> Unit,
    isUserPremium: Boolean,
    navigateToSeeAll: (String, List<ActivityResponse>) -> Unit = { _, _ -> },
    eventHelper: EventHelper,
    startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress?>,
    deleteActivity: (Context, ActivityResponse) -> Unit,
    onFavouriteToggled: (ActivityResponse) -> Unit,
    onShareActivity: (Context, ActivityResponse) -> Unit,
    onCheckFavourite: (ActivityResponse) -> Unit,
    navigateToPaymentPage: () -> Unit
) {
    // Header image item; its height comes from getHeaderHeight on the screen height.
    item {
        Box {
            HeaderWithGradient(
                imageRes = R.drawable.reminder_header,
                gradientColor = darkBackground,
                height = headerImageHeight
            )
        }
    }
    // New Arrivals shows only if at least one recently added item has a category containing
    // "Music" as a case-sensitive substring. A null category counts as no match. For example,
    // categories ["Sleep Stories", null] hide the section, while ["Sleep Music"] shows it.
    val containsNewArrivalMusic =
        state.recentAddedSleepData.isNotEmpty() && state.recentAddedSleepData.any {
            (it.category?.contains("Music") ?: false)
        }
    if (containsNewArrivalMusic) {
        item {
            Column {
                // Offset 20.dp down and drawn at zIndex 10, so the circles overlap the top edge of
                // the secondaryContainer column that follows. The circle size is one eighth of
                // screenWidth, so a width of 360 gives 45.
                HalfFullCirclesRow(
                    circleSize = levelContext().screenWidth / 8,
                    modifier = Modifier
                        .offset(y = 20.dp)
                        .zIndex(10f)
                        .fillMaxWidth()
                )
                Column(
                    modifier = Modifier
                        .background(secondaryContainer)
                        .padding(vertical = 40.dp)
                ) {
                    Text(
                        modifier = Modifier.padding(start = 20.dp),
                        text = "New Arrivals",
                        color = Color.White,
                        style = typography.headlineSmall
                    )
                    SpacerHeight20()
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // RecentAddedMusicItems returns something that is called with this
                        // LazyRow's scope as `this`, and that call is where the row's cards get
                        // added.
                        RecentAddedMusicItems(
                            state = state,
                            navigateToDetails = navigateToDetails,
                            premiumCardHeight = premiumCardHeight,
                            premiumCardWidth = premiumCardWidth,
                            typography = typography
                        )(this)
                    }
                }
                SpacerHeight20()
            }
        }
    }
    // Same rule as New Arrivals: the Recently Played section appears only when some recently
    // played item's category contains "Music".
    val containsRecentlyPlayedMusic =
        state.recentlyPlayedSleepData.isNotEmpty() && state.recentlyPlayedSleepData.any {
            (it.category?.contains("Music") ?: false)
        }
    if (containsRecentlyPlayedMusic) {
        item {
            Column {
                SpacerHeight20()
                Text(
                    modifier = Modifier.padding(start = 20.dp),
                    text = "Recently Played",
                    color = Color.White,
                    style = typography.headlineSmall
                )
                SpacerHeight20()
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Built the same way as the New Arrivals row, by calling the returned value
                    // with this LazyRow's scope.
                    RecentlyPlayedMusicItems(
                        state = state,
                        navigateToDetails = navigateToDetails,
                        premiumCardHeight = premiumCardHeight,
                        premiumCardWidth = premiumCardWidth,
                        typography = typography
                    )(this)
                }
                SpacerHeight20()
            }
        }
    }
    // The row shows at most the first four of allMusic (fewer if the list is shorter), but "see
    // all" passes the full list under the key "topSleepMusics". Taps are labelled "Sleep Music" /
    // "Recommended for you".
    item {
        PremiumMusicSection(
            typography = typography,
            premiumItems = premiumItems.take(4),
            premiumCardHeight = premiumCardHeight,
            premiumCardWidth = premiumCardWidth,
            navigateToDetails = { navigateToDetails(it, "Sleep Music", "Recommended for you") },
            navigateToSeeAll = {
                navigateToSeeAll("topSleepMusics", premiumItems)
            }
        )
    }
    // Top played gets the whole topFive list with no cap, plus the favourite map from state. Taps
    // are labelled "Sleep Music" / "Top played".
    item {
        SleepFreeMusicSection(
            typography = typography,
            items = freeSleepMusicItems,
            onActivityClicked = { navigateToDetails(it, "Sleep Music", "Top played") },
            freeCardHeight = freeCardHeight,
            freeCardWidth = freeCardWidth,
            eventHelper = eventHelper,
            startDownload = startDownload,
            downloadMap = downloadMap,
            deleteActivity = { context, activity -> deleteActivity(context, activity) },
            onFavouriteToggled = onFavouriteToggled,
            onShareActivity = onShareActivity,
            favouriteMap = state.favouriteMap,
            onCheckFavourite = onCheckFavourite,
            navigateToPaymentPage = navigateToPaymentPage
        )
    }
    // Trailing spacer, so the last card does not sit flush against the bottom of the list.
    item {
        SpacerHeight40()
    }
}

/**
 * Renders the Top played list with forEach in a plain Column inside a single outer list item. All
 * cards are therefore composed together with that item, not lazily one by one. Each card's
 * download, delete, favourite and share actions are routed back up to the screen's callbacks.
 */
@Composable
private fun SleepFreeMusicSection(
    typography: Typography,
    items: List<ActivityResponse>,
    onActivityClicked: (ActivityResponse) -> Unit,
    freeCardHeight: Dp,
    freeCardWidth: Dp,
    eventHelper: EventHelper,
    startDownload: (Context, (DownloadAvailabilityOptions)->Unit, ActivityResponse)->Unit,
    downloadMap: Map<Int, DownloadProgress?>,
    deleteActivity: (Context, ActivityResponse) -> Unit,
    onFavouriteToggled: (ActivityResponse) -> Unit,
    onShareActivity: (Context, ActivityResponse) -> Unit,
    favouriteMap: Map<Int, Boolean>,
    onCheckFavourite: (ActivityResponse) -> Unit,
    navigateToPaymentPage: () -> Unit
){
    val context =  LocalContext.current
    val levelContext = levelContext()
    val isUserPremiumMember = levelContext().isCurrentUserPremium.value
    Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {
        Text(
            text = "Top played",
            modifier = Modifier.padding(start = 20.dp),
            color = Color.White,
            style = typography.titleLarge
        )
        Column (verticalArrangement = Arrangement.spacedBy(20.dp)){
            // An id absent from favouriteMap counts as not favourite.
            items.forEach { activity ->
                val isFavorite = favouriteMap[activity.id] == true
                val cardText = activity.getFormattedCategoryStringForThisActivity()
                // The card passes its activity back to onDownloadClicked as `it`. startDownload
                // then receives a SleepFreeDownloadStatusHandler built for this activity with the
                // same startDownload, levelContext and payment navigation. Delete only opens
                // levelContext's confirmation dialog, and deleteActivity runs in confirmAction
                // only after the user confirms.
                RectangleActivityCard(
                    isFavorite = isFavorite,
                    activity = activity,
                    typography = typography,
                    cardHeight = freeCardHeight,
                    cardWidth = freeCardWidth,
                    category = cardText,
                    eventHelper = eventHelper,
                    imFrom = "Sleep Music",
                    subSection = activity.name ?: "",
                    onDownloadClicked = {
                        startDownload(
                            context,
                            SleepFreeDownloadStatusHandler(
                                levelContext = levelContext,
                                context = context,
                                navigateToPaymentPage = navigateToPaymentPage,
                                startDownload = startDownload,
                                activity = activity
                            ),
                            it
                        )
                    },
                    onActivityClicked = onActivityClicked,
                    onDelete = {
                        levelContext
                            .toggleActivityDeleteDialog(
                                isVisible = true,
                                confirmAction = { deleteActivity(context, activity) }
                            )
                    },
                    onFavouritesClicked = {
                        val isFavExists = favouriteMap[activity.id] == true
                        val title = activity.getFormattedCategoryStringForThisActivity()
                        val msg = if(title!="Sleep Stories") "$title" else "Sleep Story"
                        if (isFavExists) Toast.makeText(context, "${msg} removed from Favourites", Toast.LENGTH_SHORT)
                            .show() else Toast.makeText(context, "${msg} added to Favourites", Toast.LENGTH_SHORT)
                            .show()
                        onFavouriteToggled(activity)
                    },
                    onShareClicked = {
                        onShareActivity(context, activity)
                    },
                    downloadProgress = downloadMap[activity.id] ?: DownloadProgress.NotDownloaded,
                    checkFavourite = {
                        onCheckFavourite(activity)
                    }
                )
            }
        }
    }
}

/**
 * A rounded card with a circular thumbnail, the name and a duration. Only the whole card is
 * clickable; the download and play icons have no handlers of their own. Because clip comes before
 * clickable, the press ripple stays inside the rounded corners.
 */
@Composable
private fun SleepMusicFreeCard(
    typography: Typography,
    response: ActivityResponse,
    onActivityClicked: (ActivityResponse) -> Unit
) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .border(1.dp, purpleIconColor, RoundedCornerShape(20.dp))
            .clickable {
                onActivityClicked(response)
            }
            .background(activityCardBackgroundColor, RoundedCornerShape(20.dp))
    ) {
        Row(
            Modifier.padding(start = 20.dp, top = 10.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val imageUrl = response.thumbnailSmUrl
            // With no thumbnail URL the image is skipped, and the text column starts right after
            // the row's 20.dp start padding.
            if (imageUrl !=null){
                imageUrl.loadImageForThisUrl(
                    modifier = Modifier.clip(CircleShape),
                    width = 60.dp,
                    height = 60.dp
                )
            }
            Column(
                Modifier.padding(start = 20.dp, end = 10.dp), verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // The name is capped at 60% of the width and kept to one ellipsized line, so a
                // long name does not run under the icons on the right.
                Text(
                    modifier = Modifier.fillMaxWidth(0.6f),
                    text = (response.name ?: ""),
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.titleSmall
                )
                // Converts seconds to minutes with div(60); for an integer duration, 1530 shows
                // "25 mins".
                Text(
                    text = "${response.timeInSeconds?.div(60)} mins",
                    color = Color.White,
                    style = typography.bodySmall

                )
            }
        }
        // Box stacks its children, so this full-width box is drawn over the text row. That lets
        // the icon row align to the card's end edge independently of the text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Box(modifier = Modifier
                    .background(darkGray, CircleShape)
                    .clip(CircleShape)) {
                    Icon(
                        painter = painterResource(R.drawable.download_new),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(7.dp)
                            .size(15.dp),
                        tint = Color.White
                    )

                }
                Box(
                    modifier = Modifier
                        .background(darkGray, CircleShape)
                        .clip(CircleShape)
                        .border(1.dp, purpleIconColor, CircleShape)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.player_play),
                        contentDescription = "",
                        modifier = Modifier
                            .size(30.dp)
                            .padding(3.dp),
                        tint = purpleIconColor
                    )
                }

            }
        }

    }
}

/**
 * Header row with a title and an optional "see all" link, then a horizontal row with one card per
 * entry in premiumItems. Each card is built through PremiumMusicItemContent.
 */
@Composable
private fun PremiumMusicSection(
    typography: Typography,
    premiumItems: List<ActivityResponse>,
    premiumCardHeight: Dp,
    premiumCardWidth: Dp,
    navigateToDetails: (ActivityResponse) -> Unit,
    navigateToSeeAll: () -> Unit = {}
) {
    val isUserPremiumMember=levelContext().isCurrentUserPremium.value
    Column {
        SpacerHeight20()
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The title style comes from levelCompactTypography directly rather than from the
            // typography parameter, so it ignores the levelContext typography.
            Text(
                text = " Recommended for you",
                color = Color.White,
                style = levelCompactTypography.displaySmall
            )
            // "see all" is only offered to premium users
            if (isUserPremiumMember) {
                Text(
                    modifier = Modifier.clickable { navigateToSeeAll() },
                    text = "see all",
                    color = Color.White,
                    style = typography.bodySmall
                )
            }

        }
        SpacerHeight20()
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Each index builds a PremiumMusicItemContent holding the whole list and calls
            // Item(index) with it as receiver, so the index picks which entry that card shows.
            items(premiumItems.size) { index ->
                with(
                    PremiumMusicItemContent(
                        premiumItems = premiumItems,
                        navigateToDetails = navigateToDetails,
                        premiumCardHeight = premiumCardHeight,
                        premiumCardWidth = premiumCardWidth,
                        typography = typography
                    )
                ) { Item(index) }
            }
        }
        // Spacer that separates this row from the Top played section that follows.
        SpacerHeight40()
    }
}
