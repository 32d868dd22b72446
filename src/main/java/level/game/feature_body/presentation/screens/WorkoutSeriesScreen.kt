/*
 * Builds the workout series screen. It shows a loader while the state reports loading; otherwise
 * it shows a scaffold whose lazy list holds a header image, the current series' options, name,
 * description, progress bar and DND toggle, then one card per series item. WorkoutSeriesScreen
 * reads screen size and typography from levelContext(), derives header and card sizes, and hands
 * them with the state, maps and callbacks to workoutSeriesScreenContent, which emits the list
 * items. Each item is drawn by PlayerSeriesCard, whose drop-down menu sends download, delete,
 * favourite and share taps back through handlers built from onEvent and the contexts.
 * RectangleWorkoutSeriesItemCard is a separate card with the same menu pattern that logs each menu
 * choice itself. Liked and download status arrive as maps keyed by item id, while menu visibility
 * and favourite flags are remembered per card.
 */
package level.game.feature_body.presentation.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.ActivityDescription
import level.game.level_core.components.DndSection
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.OptionsSection
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.performanceHighestStreakTextColor
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import level.game.level_core.components.CustomDropdown
import level.game.level_core.extensions.LoadImageForUrlOrDefaultImage
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.lightGray
import androidx.compose.foundation.layout.fillMaxHeight
import level.game.level_core.ui.diaryHistoryItemCardBorder

/**
 * Top-level screen composable. Everything it shows comes from workoutSeriesScreenState and the two
 * maps passed in, and every user action leaves through onEvent, startWorkout, navigateToPayments
 * or onBack.
 */
@Composable
fun WorkoutSeriesScreen(
    eventHelper: EventHelper,
    navigateToPayments: () -> Unit,
    workoutSeriesScreenState: WorkoutSeriesScreenState,
    onEvent: (BodySectionEvents) -> Unit,
    startWorkout: (ActivityResponse) -> Unit,
    downloadStateMap: Map<Int, DownloadProgress>,
    seriesItemsLikedState: Map<Int, Boolean>,
    onBack: () -> Unit
) {

    // The list state is remembered outside the loading branch, so it stays the same object while
    // the screen switches to the loader and back.
    val listState = rememberLazyListState()
    val configs = levelContext()
    // Falls back to the compact typography when the context supplies none, so every text style
    // used below comes from a non-null Typography.
    val typography = configs.typography ?: levelCompactTypography
    // The header takes 27% of the screen height; for example, an 800.dp tall screen gives a 216.dp
    // header.
    val headerImageHeight = configs.screenHeight * 0.27f
    // Card height and width are both derived from the screen size for the rectangle card type, and
    // PlayerSeriesCard also uses this height as the side of its square thumbnail.
    val seriesItemCardHeight = configs.screenHeight.getHeightFor(ActivityCardType.RECTANGLE_CARD)
    val seriesItemCardWidth = configs.screenWidth.getWidthFor(ActivityCardType.RECTANGLE_CARD)

    // System back turns DND mode off before leaving. The top bar's back button calls onBack
    // directly and sends no DnD event.
    BackHandler {
        onEvent(BodySectionEvents.DndModeToggled(false, {}))
        onBack()
    }

    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {

        // While loading, only the loader is composed, so the share action, the list and the Start
        // Workout button do not exist and none of their callbacks can fire.
        if (workoutSeriesScreenState.isLoading) ApiLoader() else {
            // The content lambda runs in a LazyListScope, so workoutSeriesScreenContent adds its
            // items straight to the scaffold's lazy list driven by listState.
            LevelScaffold(
                title = null,
                isBackVisible = false,
                backgroundColor = darkBackground,
                contentColor = Color.White,
                topBarColor = darkBackground,
                onBack = onBack,
                actions = {
                    Box(
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .background(darkBackground, CircleShape)
                            .clip(CircleShape)
                            .bounceClick(onClick = ShareWorkoutSeriesAction(eventHelper, workoutSeriesScreenState, onEvent))
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.share_3d),
                            contentDescription = "expand_icon",
                            modifier = Modifier
                                .padding(7.dp)
                                .size(20.dp)
                                .align(Alignment.BottomEnd),
                            tint = Color.White
                        )
                    }
                },
                content = { workoutSeriesScreenContent(eventHelper, workoutSeriesScreenState, onEvent, typography, headerImageHeight, startWorkout, seriesItemCardHeight, seriesItemCardWidth, downloadStateMap, seriesItemsLikedState, navigateToPayments) },
                lazyListState = listState,
                bottomPadding = 100.dp,
                bottomBar = {
                    LevelButton(
                        onClick = StartFirstWorkoutSeriesAction(workoutSeriesScreenState, startWorkout),
                        modifier = it
                            .navigationBarsPadding()
                            .fillMaxWidth()
                            .padding(start = 20.dp, bottom = 20.dp, end = 20.dp),
                        textStyle = typography.titleSmall,
                        backgroundColor = purpleIconColor,
                        text = "Start Workout",
                        border = BorderStroke(2.dp, Color.Transparent),
                        shape = RoundedCornerShape(20.dp)
                    )
                },
            )
        }
    }
}

/**
 * Emits the list items in a fixed order: header image, current-series block, spacer, section
 * title, one card per series item, then a trailing spacer. Each item block reads only the values
 * passed in here, so the caller controls all sizes and colours through the parameters.
 */
fun LazyListScope.workoutSeriesScreenContent(
    eventHelper: EventHelper,
    seriesScreenState: WorkoutSeriesScreenState,
    onEvent: (BodySectionEvents) -> Unit,
    typography: Typography,
    headerImageHeight: Dp,
    onSeriesItemClicked: (ActivityResponse) -> Unit,
    seriesItemCardHeight: Dp,
    seriesItemCardWidth: Dp,
    downloadStatMap: Map<Int, DownloadProgress>,
    seriesItemsLikedState: Map<Int, Boolean>,
    navigateToPayments: () -> Unit
) {
    item {
        // The header gets the screen background as its gradient colour and the height derived in
        // WorkoutSeriesScreen.
        HeaderWithGradient(
            imageRes = R.drawable.body_main_screen_header,
            gradientColor = darkBackground,
            height = headerImageHeight
        )
    }

    item {
        // Remembered for the life of this list item; it only records the size value that
        // ActivityDescription passes to onDescriptionClick.
        val headerDescriptionTextSize = remember { mutableIntStateOf(0) }
        val context = levelContext()
        // Two contexts are kept: the app-level one from levelContext() and the Android Context
        // from LocalContext. The DND handler below takes both.
        val context1 = LocalContext.current

        val currentSeries = seriesScreenState.currentSeriesItem
        // When the state has no current series yet, this item renders nothing, so the options,
        // title, progress and DND rows appear only once a series is set.
        if (currentSeries != null) {
            // The series-level options row always gets NotDownloaded, whatever downloadStatMap
            // holds. Its share option is built the same way as the top-bar share icon, and
            // itemCount is the number of loaded series items.
            OptionsSection(
                iconColor = Color.White,
                downloadProgress = DownloadProgress.NotDownloaded,
                item = currentSeries,
                isLiked = seriesScreenState.isFavorite,
                onOptionClick = ShareWorkoutSeriesAction(eventHelper, seriesScreenState, onEvent),
                itemCount = seriesScreenState.seriesItems.size
            )

            SpacerHeight20()
            Text(
                modifier = Modifier.padding(start = 20.dp),
                text = currentSeries.name ?: "",
                color = Color.White,
                style = typography.titleLarge
            )
            SpacerHeight10()

            // The click lambda is remembered, so ActivityDescription receives the same instance
            // across recompositions; it writes the reported size into headerDescriptionTextSize.
            ActivityDescription(
                description = currentSeries.description ?: "",
                typography = typography,
                onDescriptionClick = remember {
                    { size: Int -> headerDescriptionTextSize.intValue = size }
                }
            )

            SpacerHeight20()
            SpacerHeight5()

            // completedSeriesPercent is treated as a 0 to 100 value and scaled to the indicator's
            // 0 to 1 range; for example, 45 fills 0.45 of the bar. Passing it as a lambda lets the
            // indicator read the value when it draws.
            LinearProgressIndicator(
                progress = { seriesScreenState.completedSeriesPercent / 100f }, modifier = Modifier
                    .height(7.dp)
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                color = levelYellow,
                strokeCap = StrokeCap.Round
            )
            SpacerHeight10()
            Text(
                modifier = Modifier.padding(start = 20.dp),
                text = "Progress",
                color = levelYellow,
                style = typography.bodyMedium
            )
            SpacerHeight20()

            // The toggle's state comes from isDndModeOn; what a click does is left to the handler
            // built from onEvent and both contexts.
            DndSection(
                isDndOn = seriesScreenState.isDndModeOn,
                typography = typography,
                onDndClick = DndModeToggleAction(onEvent, context, context1)
            )
        }
    }

    item {
        SpacerHeight20()
    }

    item {
        Text(
            modifier = Modifier.padding(start = 20.dp),
            text = "In this series  ",
            color = Color.White,
            style = typography.titleLarge
        )
    }

    val seriesItems = seriesScreenState.seriesItems
    // Each card is keyed by item id, so ids must be unique within seriesItems, because a lazy list
    // rejects duplicate keys. Keys also keep each card's remembered menu and favourite state with
    // the same item when the list changes order.
    items(
        items = seriesItems,
        key = { it.id }
    ) { seriesItem ->
            val context1 = LocalContext.current
            val context = levelContext()
            // The spacer sits inside the item, so each card carries its own 20.dp gap above it
            // instead of a separate list entry.
            SpacerHeight20()
            // An id missing from seriesItemsLikedState counts as not liked, and one missing from
            // downloadStatMap counts as NotDownloaded. An empty map therefore shows every card
            // unliked and not downloaded. A card tap hands that card's own item to
            // onSeriesItemClicked, which WorkoutSeriesScreen wires to startWorkout.
            PlayerSeriesCard(
                eventHelper = eventHelper,
                activity = seriesItem,
                onActivityClicked = { onSeriesItemClicked(seriesItem) },
                cardWidth = seriesItemCardWidth,
                cardHeight = seriesItemCardHeight,
                typography = typography,
                isFavorite = seriesItemsLikedState[seriesItem.id] ?: false,
                typeColor = performanceHighestStreakTextColor,
                type = seriesItem.category ?: "",
                onDownloadClicked = StartDownloadFromSeriesHandler(onEvent, context1, seriesItem, context, navigateToPayments),
                onDelete = DeleteSeriesItemHandler(eventHelper, context, onEvent, context1, seriesItem),
                onFavouritesClicked = LikeSeriesItemHandler(onEvent, seriesItem, context1),
                onShareClicked = ShareSeriesItemHandler(eventHelper, onEvent, seriesScreenState),
                downloadProgress = downloadStatMap[seriesItem.id] ?: DownloadProgress.NotDownloaded
            )
    }

    // Keeps a 20.dp gap after the last card.
    item {
        SpacerHeight20()
    }
}

// Workout series item card: its image, premium badge, coach line, title, time, type and the drop-down menu.

@Composable
fun RectangleWorkoutSeriesItemCard(
    modifier: Modifier = Modifier,
    onActivityClicked: (ActivityResponse) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp,
    activity: ActivityResponse,
    typography: Typography,
    type: String,
    typeColor: Color,
    isPremium: Boolean = false,
    downloadState: DownloadProgress,
    onDownloadClicked: (ActivityResponse) -> Unit,
    onDelete: (ActivityResponse) -> Unit,
    isFavorite: Boolean,
    eventHelper: EventHelper,
    imFrom: String,
    subSection: String,
    onFavouritesClicked: (ActivityResponse) -> Unit,
    onShareClicked: (ActivityResponse) -> Unit,
    showDropDown: Boolean = true,
    showDownload: Boolean = true,
    showFavorite: Boolean = true
) {
    // One shape is reused for clip, border and background, so all three follow the same 20.dp
    // corners.
    val villainAvatarShape =
        RoundedCornerShape(20.dp)
    val borderWidth = 1.5.dp
    // outerPadding only feeds the column spacing below.
    val outerPadding = 12.dp
            // Modifier order matters here. Padding comes before clickable, so the 20.dp and 10.dp
            // margins lie outside the tap area. Clip comes before clickable and background, so the
            // ripple and the fill stay inside the rounded corners.
            Box(
                modifier = modifier
                    .padding(
                        horizontal = 20.dp,
                        vertical = 10.dp
                    )
                    .height(cardHeight)
                    .width(cardWidth)
                    .clip(villainAvatarShape)
                    .border(
                        width = borderWidth,
                        color = darkBorder,
                        shape = villainAvatarShape
                    )
                    .clickable {
                        // The whole card, the thumbnail and the coach avatar all report the same
                        // activity to onActivityClicked.
                        onActivityClicked(activity)
                    }
                    .background(
                        color = activityCardBackgroundColor,
                        shape = villainAvatarShape
                    )
            ) {
                Row {
                    // The thumbnail is square, cardHeight on each side, and the text column gets
                    // whatever width is left.
                    Box {
                        // A null activityType is replaced by 1 before it is passed to the image
                        // loader.
                        LoadImageForUrlOrDefaultImage(
                            activity.thumbnailSmUrl,
                            cardHeight,
                            cardHeight,
                            Modifier,
                            {
                                onActivityClicked(activity)
                            },
                            activity.activityType ?: 1,
                            false
                        )
                        if (!isPremium) {
                            Icon(
                                painter = painterResource(id = R.drawable.premium_icon),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(25.dp)
                                    .align(Alignment.TopStart)
                                    .padding(start = 10.dp, top = 10.dp),
                                tint = Color.White
                            )
                        }
                    }

                    // Text content and drop-down menu
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        Row() {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(outerPadding - 7.dp),
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 15.dp)
                            ) {
                                // The coach line appears only when coachName is non-null,
                                // non-empty and not the string "0". A null coachThumbnail drops
                                // only the avatar, keeping the spacer and the name.
                                if (activity.coachName?.isNotEmpty() == true && activity.coachName != "0") {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        activity.coachThumbnail?.let {
                                            it.loadImageForThisUrl(
                                                modifier = Modifier
                                                    .clip(CircleShape)
                                                    .background(Color.White),
                                                width = 20.dp,
                                                height = 20.dp,
                                                onClick = {
                                                    onActivityClicked(activity)
                                                }
                                            )
                                        }

                                        Spacer(modifier = Modifier.width(5.dp))

                                        Text(
                                            text = activity.coachName ?: "",
                                            style = typography.bodySmall,
                                            color = lightGray
                                        )
                                    }
                                }
                                // The title is capped at 75% of the column width and one line;
                                // basicMarquee scrolls it sideways when it does not fit.
                                Text(
                                    text = activity.name ?: "",
                                    modifier = Modifier
                                        .fillMaxWidth(0.75f)
                                        .basicMarquee(),
                                    color = Color.White,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = typography.bodyMedium
                                )
                                // Minutes come from timeInSeconds divided by 60; for an integer
                                // type this truncates, so 150 seconds shows as 2 mins.
                                Text(
                                    text = "${(activity.timeInSeconds?.div(60))} mins" + "  •  " + "${activity.xp} XP",
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    style = typography.bodySmall
                                )

                                // Activity type label
                                Text(
                                    text = type,
                                    color = typeColor,
                                    fontSize = 12.sp,
                                    fontFamily = FontFamily(Font(R.font.medium))
                                )
                            }
                            // Drop-down menu (if enabled)
                            if (showDropDown) {
                                // weight(1f) gives the menu area whatever width the text column
                                // leaves in the row.
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxWidth()
                                ) {
                                    // Menu visibility is remembered per card, so opening one
                                    // card's menu does not open any other.
                                    var isDropDownVisible by remember { mutableStateOf(false) }

                                    // State to manage favorite status of the activity
                                    var isActivityFavourite by remember { mutableStateOf(activity.isFavorite) }

                                    // The row is pinned to the right-hand centre of the menu area,
                                    // 10.dp in from the card edge.
                                    Row(
                                        modifier = Modifier
                                            .align(Alignment.CenterEnd)
                                            .padding(end = 10.dp),
                                        horizontalArrangement = Arrangement.spacedBy(7.dp),
                                    ) {
                                        Box(
                                            modifier = Modifier
                                                .weight(1f)
                                                .fillMaxSize()
                                                .padding(end = 10.dp)
                                                .clickable {
                                                    // Each tap on the icon area flips visibility. The
                                                    // Drop Down analytics event is sent only on the tap
                                                    // that opens the menu, not on the one that closes
                                                    // it.
                                                    isDropDownVisible = !isDropDownVisible
                                                    if (isDropDownVisible) {
                                                        eventHelper.buttonClickedEvent(
                                                            buttonName = "Drop Down",
                                                            imFrom = imFrom,
                                                            subSection = subSection
                                                        )
                                                    }

                                                },
                                            contentAlignment = Alignment.CenterEnd
                                        ) {
                                            if (isDropDownVisible) {
                                                // Delete and download each log their own button
                                                // event, then call the caller's handler, without
                                                // resetting isDropDownVisible here. Share closes the
                                                // menu before calling onShareClicked.
                                                CustomDropdown(
                                                    showDownload = showDownload,
                                                    showFavorite = showFavorite,
                                                    downloadProgress = downloadState,
                                                    onDismiss = {
                                                        isDropDownVisible = false
                                                    },
                                                    onDelete = {
                                                        eventHelper.buttonClickedEvent(
                                                            buttonName = "Delete",
                                                            imFrom = imFrom,
                                                            subSection = "Drop Down"
                                                        )
                                                        onDelete(activity)
                                                    },
                                                    onDownload = {
                                                        eventHelper.buttonClickedEvent(
                                                            buttonName = "Download",
                                                            imFrom = imFrom,
                                                            subSection = "Drop Down"
                                                        )
                                                        onDownloadClicked(activity)
                                                    },
                                                    onFavorite = {
                                                        isActivityFavourite = !isActivityFavourite // Toggle favorite state

                                                        if (isFavorite) {
                                                            // The logged label follows the isFavorite parameter
                                                            // as it stood before the tap: a favourite item logs
                                                            // Remove Favourite, otherwise Add Favourite.
                                                            // onFavouritesClicked is then called with the
                                                            // activity.
                                                            eventHelper.buttonClickedEvent(
                                                                buttonName = "Remove Favourite",
                                                                imFrom = imFrom,
                                                                subSection = "Drop Down"
                                                            )
                                                        } else {
                                                            eventHelper.buttonClickedEvent(
                                                                buttonName = "Add Favourite",
                                                                imFrom = imFrom,
                                                                subSection = "Drop Down"
                                                            )
                                                        }

                                                        // Trigger the callback to handle the favorite state update
                                                        onFavouritesClicked(activity)
                                                    },
                                                    onShare = {
                                                        eventHelper.buttonClickedEvent(
                                                            buttonName = "Share",
                                                            imFrom = imFrom,
                                                            subSection = "Drop Down"
                                                        )
                                                        isDropDownVisible = false
                                                        onShareClicked(activity)
                                                    },
                                                    isFavorite = isFavorite,
                                                )

                                            }
                                            // More options icon (always visible)
                                            Icon(
                                                Icons.Default.MoreVert,
                                                "",
                                                tint = Color.White
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }



}

// Workout activity card: thumbnail, premium badge, title, details, favourite state
// and the drop-down menu.
@Composable
fun PlayerSeriesCard(
    eventHelper: EventHelper,
    isFavorite: Boolean,
    modifier: Modifier = Modifier,
    cardWidth: Dp,
    cardHeight: Dp,
    onActivityClicked: () -> Unit,
    activity: ActivityResponse,
    typeColor: Color,
    typography: Typography,
    type: String,
    downloadProgress: DownloadProgress,
    onDownloadClicked: (activity: ActivityResponse) -> Unit,
    onDelete: (activity: ActivityResponse) -> Unit,
    onFavouritesClicked: (activity: ActivityResponse) -> Unit,
    onShareClicked: (activity: ActivityResponse) -> Unit
) {
    // Both flags are per-card UI state. Because the list keys cards by item id, they stay with the
    // same item across list changes.
    var isDropDownVisible by remember { mutableStateOf(false) }
    // Seeded once from isFavorite. Since remember has no key, a later isFavorite value from the
    // caller does not overwrite it. The menu reads this local value, which flips at once on each
    // favourite tap.
    var isActivityFavourite by remember { mutableStateOf(isFavorite) }
    val context = levelContext()
    // The badge shows only for a non-premium user on an item whose isPaid equals 1. The remember
    // has no key, so the value is fixed at the card's first composition.
    val showPremiumIcon by remember {
        mutableStateOf( (!context.isCurrentUserPremium.value) && activity.isPaid == 1)
    }

    // Uses the same modifier order as the rectangle card: horizontal padding lies outside the tap
    // area, and clip comes before clickable and background so they respect the 20.dp corners.
    // Vertical padding is zero because the spacer in each list item supplies the gap between
    // cards.
    Box(
        modifier = modifier
            .padding(horizontal = 20.dp, vertical = 0.dp)
            .height(cardHeight)
            .width(cardWidth)
            .clip(RoundedCornerShape(20.dp))
            .border(1.5.dp, darkBorder, RoundedCornerShape(20.dp))
            .clickable {
                onActivityClicked()
            }
            .background(color = activityCardBackgroundColor, RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The thumbnail box is square, cardHeight on each side, with the premium badge drawn
            // over its top-start corner.
            Box(modifier = Modifier.size(cardHeight),
                contentAlignment = Alignment.Center){
                // A null activityType is replaced by 2 here before it reaches the image loader.
                LoadImageForUrlOrDefaultImage(
                    activity.thumbnailSmUrl,
                    cardHeight,
                    cardHeight,
                    Modifier,
                    { onActivityClicked() },
                    activity.activityType ?: 2,
                    false
                )
                if(showPremiumIcon){
                    Icon(
                        painter = painterResource(R.drawable.premium_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 10.dp, top = 10.dp)
                            .align(Alignment.TopStart)
                            .size(25.dp),
                        tint = Color.White
                    )
                }
            }
            Box(
                modifier = Modifier.Companion
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Row(modifier = Modifier.Companion
                    .align(Alignment.CenterStart)
                    .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // The column fills the card height. The type row sits at the top, and the
                    // weighted time row below takes the rest of the height.
                    Column(
                        modifier = Modifier.padding(10.dp)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                type,
                                fontFamily = FontFamily(
                                    Font(R.font.medium)
                                ),
                                color = typeColor,
                                fontSize = 10.sp
                            )
                            // completed is compared with true, so a null value counts as not
                            // completed and shows no Completed label.
                            if (activity.completed == true) {
                                Text(
                                    "  \u2022",
                                    fontFamily = FontFamily(
                                        Font(R.font.medium)
                                    ),
                                    color = typeColor,
                                    fontSize = 10.sp,
                                )
                                Text(
                                    "  Completed",
                                    fontFamily = FontFamily(
                                        Font(R.font.medium)
                                    ),
                                    color = diaryHistoryItemCardBorder,
                                    fontSize = 10.sp
                                )
                            }
                        }
                        // The title is capped at 65% of the width and two lines, with an ellipsis,
                        // leaving space beside it for the menu icon.
                        Text(
                            text = activity.name ?: "",
                            color = Color.White,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.semi_bold)),
                            lineHeight = 16.sp,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.Companion
                                .fillMaxWidth(0.65f)
                        )
                        // weight(1f) takes the column height left over, and bottom alignment pins
                        // the minutes and XP line to the card's lower edge.
                        Row(modifier = Modifier.weight(1f).fillMaxHeight(),verticalAlignment = Alignment.Bottom){
                            // Minutes are computed as in the rectangle card: timeInSeconds divided
                            // by 60.
                            Text("${activity.timeInSeconds?.div(60)} mins  \u2022  ${activity.xp} XP", style = typography.labelSmall, color = Color.White)
                        }
                    }
                    // The menu area takes the width left after the text column.
                    Box(modifier = Modifier.weight(1f).fillMaxWidth(),
                        contentAlignment = Alignment.TopStart){
                        Row(
                            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 10.dp),
                            horizontalArrangement = Arrangement.spacedBy(7.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxSize()
                                    .padding(end = 10.dp)
                                    .clickable {
                                        // Each tap flips visibility, and only the opening tap logs
                                        // the Drop Down event, here with fixed strings instead of
                                        // caller-supplied ones.
                                        isDropDownVisible = !isDropDownVisible

                                        if (isDropDownVisible)
                                            eventHelper.buttonClickedEvent("Drop Down", "Workout Details", "Series")
                                    }
                                ,
                                contentAlignment = Alignment.CenterEnd
                            ) {
                                if (isDropDownVisible) {
                                    // Menu choices here send no analytics of their own, unlike the
                                    // rectangle card. Share closes the menu first, and favourite
                                    // flips the local flag before calling onFavouritesClicked, so
                                    // the isFavorite passed back into the menu changes on the next
                                    // recomposition.
                                    CustomDropdown(
                                        downloadProgress = downloadProgress,
                                        onDismiss = { isDropDownVisible = false },
                                        onDelete = { onDelete(activity) },
                                        onDownload = { onDownloadClicked(activity) },
                                        onFavorite = {
                                            isActivityFavourite = !isActivityFavourite
                                            onFavouritesClicked(activity)
                                                              },
                                        onShare = {
                                            isDropDownVisible = false
                                            onShareClicked(activity)
                                        },
                                        isFavorite = isActivityFavourite,
                                    )
                                }
                                Icon(
                                    imageVector = Icons.Default.MoreVert,
                                    contentDescription = "",
                                    tint = Color.Companion.White
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
