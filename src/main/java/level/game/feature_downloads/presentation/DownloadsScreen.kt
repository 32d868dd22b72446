/*
 * Renders the downloads screen as one lazy list inside a scaffold. The content is a header, then
 * either an empty-state message or a row of category chips. The chips are followed by either a
 * short preview of every category, when the selected category is "All", or the full list of one
 * category. A delete button appears in the bottom bar while any activity is selected. What is
 * shown comes in through DownloadsScreenState and activitiesToDelete, and every user action goes
 * back out through the onEvents handlers, onActivityClicked or onBack. The only state kept here is
 * the list scroll position and some animated sizes.
 */
package level.game.feature_downloads.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.components.SpacerWidth15
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Builds the scaffold for the downloads screen and works out the card and header sizes once from
 * the screen dimensions, then hands them down to the list content. The caller owns the selection,
 * so activitiesToDelete decides both the bottom padding and whether the delete button exists.
 */
@Composable
fun DownloadsScreen(
    eventHelper : EventHelper,
    downloadUiState: DownloadsScreenState,
    onBack: () -> Unit,
    onActivityClicked: (ActivityResponse) -> Unit,
    onEvents: (DownloadScreenEvents) -> Unit,
    activitiesToDelete: List<ActivityResponse>
) {
    val levelContext = levelContext()
    // Falls back to the compact typography when the context supplies none, so every Text below
    // always has a style.
    val typography = levelContext.typography ?: levelCompactTypography
    // Vertical cards are used in the "All" previews, and their size comes from the same width and
    // height helpers as the rectangle cards used in the single-category list.
    val verticalCardWidth = levelContext.screenWidth.getWidthFor(ActivityCardType.VERTICAL_CARD)
    val verticalCardHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.VERTICAL_CARD)
    val singleItemCardWidth = levelContext.screenWidth.getWidthFor(ActivityCardType.RECTANGLE_CARD)
    val singleItemCardHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.RECTANGLE_CARD)
    // The header takes a fifth of the screen height; on an 800dp tall screen that is 160dp.
    val headerHeight = levelContext.screenHeight * 0.2f
    // This scroll state is created here and handed to the scaffold, so the list position survives
    // recompositions of the screen.
    val listState = rememberLazyListState()

    Box(modifier = Modifier
        .background(darkBackground)
        .fillMaxSize()) {
        // Gives the top bar a 90% opaque version of the page background rather than a separate
        // colour.
        val scrimColor = darkBackground.copy(alpha = 0.90f)
        // Leave room for the delete button while items are selected
        val bottomBarHeight = if (activitiesToDelete.isNotEmpty()) 80.dp else 0.dp
        // The content lambda runs with a LazyListScope receiver, which is why
        // downloadScreenContent can add items directly to the scaffold's list.
        LevelScaffold(
            backgroundColor = darkBackground,
            title = {
                Text(
                    text = "My Downloads",
                    color = Color.White,
                    style = typography.headlineSmall
                )
            },
            contentColor = Color.White,
            topBarColor = scrimColor,
            onBack = { onBack() },
            actions = {
                if (downloadUiState.downloadedItemCategorised.isNotEmpty()) {
                    // The edit or close button is only offered when there is at least one
                    // downloaded category, so the empty state has no edit action.
                    Box(
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .background(darkBackground, shape = CircleShape)
                            .size(35.dp)
                            .clip(CircleShape)
                            .border(1.5.dp, Color.White, CircleShape)
                    ) {
                        // Shows the edit icon outside delete mode and the close icon inside it.
                        // Each icon gets its own click handler, built from eventHelper and
                        // onEvents on every recomposition.
                        if (!downloadUiState.isInDeleteState) {
                            Icon(
                                painter = painterResource(R.drawable.ic_profile_edit),
                                contentDescription = "",
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(18.dp)
                                    .clickable(onClick = DownloadsScreenEditClick(eventHelper, onEvents)),
                                tint = Color.White,
                            )
                        } else {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = "",
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(18.dp)
                                    .clickable(onClick = DownloadsScreenCloseClick(eventHelper, onEvents)),
                                tint = Color.White,
                            )
                        }

                    }
                }

            },
            content = {
                downloadScreenContent(
                    downloadUiState,
                    headerHeight,
                    typography,
                    onBack,
                    onEvents,
                    verticalCardWidth,
                    verticalCardHeight,
                    onActivityClicked,
                    singleItemCardWidth,
                    singleItemCardHeight,
                    activitiesToDelete,
                    eventHelper
                )
            },
            lazyListState = listState,
            bottomPadding = bottomBarHeight,
            bottomBar = {
                val context = LocalContext.current
                if (activitiesToDelete.isNotEmpty()) {
                    // The label counts the current selection: one selected activity gives "Delete
                    // 1 item" and three give "Delete 3 items". The handler is built with that same
                    // list, the context and levelContext.
                    LevelButton(
                        modifier = Modifier.padding(20.dp).fillMaxWidth().align(Alignment.BottomCenter)
                            .navigationBarsPadding(),
                        onClick = DownloadsScreenDeleteClick(levelContext, eventHelper, context, activitiesToDelete, onEvents),
                        backgroundColor = lightPurple,
                        text = "Delete ${activitiesToDelete.size} ${if(activitiesToDelete.size==1) "item" else "items"}",
                        textColor = Color.White,
                        textStyle = typography.headlineSmall,
                        border = BorderStroke(1.5.dp, Color.Transparent)
                    )
                }
            },
            isBackVisible = true,
        )


    }
}

/**
 * Adds the screen's rows to the surrounding lazy list in a fixed order. The header comes first,
 * then either the empty state, or the chips followed by the category content and a trailing
 * spacer.
 */
private fun LazyListScope.downloadScreenContent(
    downloadUiState: DownloadsScreenState,
    headerHeight: Dp,
    typography: Typography,
    onBack: () -> Unit,
    onEvents: (DownloadScreenEvents) -> Unit,
    verticalCardWidth: Dp,
    verticalCardHeight: Dp,
    onActivityClicked: (ActivityResponse) -> Unit,
    singleItemCardWidth: Dp,
    singleItemCardHeight: Dp,
    activitiesToDelete: List<ActivityResponse>,
    eventHelper: EventHelper,
) {
    item {
        // The header is the first item in both the empty and the non-empty case.
        DownloadsScreenHeader(headerHeight, typography, onBack)
    }
    // An empty category map produces a single centred empty-state item, with no chips and no
    // trailing spacer.
    if (downloadUiState.downloadedItemCategorised.isEmpty()) {
        item {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                EmptyDownloads(Modifier.align(Alignment.Center), typography)
            }

        }
    } else {
        item {
            // The chips sit in a nested horizontal LazyRow inside one vertical item. They follow
            // the iteration order of the category map's keys.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
            ) {
                // Each chip reports its category name through CategorySelectHandler.
                items(downloadUiState.downloadedItemCategorised.keys.toList()) { category ->
                    CategoryBox(
                        category = category,
                        onClick = CategorySelectHandler(onEvents),
                        typography = typography
                    )
                }
            }
        }
        // The literal "All" switches to the multi-section view. Any other value is looked up as a
        // key in the category map.
        if (downloadUiState.selectedCategory == "All") {
            // Each category becomes its own lazy item, so its section is only composed when it
            // scrolls into view.
            items(downloadUiState.downloadedItemCategorised.keys.toList()) { category ->
                val downloadedActivities =
                    downloadUiState.downloadedItemCategorised[category]?.map { it.downloadedActivity }
                        ?: emptyList()
                AllCategorySection(
                    category = category,
                    activities = downloadedActivities,
                    onActivityClicked = { onActivityClicked(it) },
                    verticalCardHeight = verticalCardHeight,
                    verticalCardWidth = verticalCardWidth,
                    typography = typography,
                    onSeeAllClicked = CategorySelectHandler(onEvents),
                    isDeleteStateOn = downloadUiState.isInDeleteState,
                    activitiesToDelete = activitiesToDelete,
                    onActivitySelectedToDelete = DownloadItemSelectionHandler(onEvents)
                )
            }
        } else {
            // The selected category is rendered as one lazy item, so all of its rows are composed
            // together. If the selected name is not a key, only the category title is shown.
            item {
                val activities =
                    downloadUiState.downloadedItemCategorised[downloadUiState.selectedCategory]?.map { it.downloadedActivity }
                        ?: emptyList()
                SelectedCategoryItems(
                    activities = activities,
                    seriesCardItemWidth = verticalCardWidth,
                    seriesCardItemHeight = verticalCardHeight,
                    singleItemCardWidth = singleItemCardWidth,
                    singleItemCardHeight = singleItemCardHeight,
                    typography = typography,
                    onActivityClicked = onActivityClicked,
                    category = downloadUiState.selectedCategory,
                    isDeleteStateActive = downloadUiState.isInDeleteState,
                    activitiesToDelete = activitiesToDelete,
                    activityClickedForSelection = DownloadItemSelectionHandler(onEvents),
                    eventHelper = eventHelper
                )
            }
        }
        // Adds 60dp after the last section so the final cards are not flush against the bottom of
        // the list.
        item {
            SpacerHeight60()
        }


    }
}

/**
 * Draws one rounded category chip whose tap passes its own name to onClick. The border is drawn in
 * the same colour as the fill, so it widens the pill without showing as a separate outline.
 */
@Composable
internal fun CategoryBox(
    category: String,
    onClick: (String) -> Unit,
    typography: Typography
) {
    Box(
        modifier = Modifier
            .bounceClick { onClick(category) }
            .clip(RoundedCornerShape(20.dp))
            .height(37.dp)
            .background(activityCardBackgroundColor, RoundedCornerShape(20.dp))
            .border(2.dp, activityCardBackgroundColor, RoundedCornerShape(20.dp))
    ) {
        Text(
            text = category,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(12.dp),
            color = Color.White,
            style = typography.bodySmall
        )
    }
}

/**
 * Draws the header image with a gradient at the height computed by DownloadsScreen. A Column
 * anchored to the bottom-start corner holds a padded Row over it.
 */
@Composable
private fun DownloadsScreenHeader(
    headerHeight: Dp,
    typography: Typography,
    onBack: () -> Unit
) {
    Box(
        modifier = Modifier
            .height(headerHeight)
            .background(darkBackground)
    ) {
        // The gradient helper is given the page background colour and the header height, the same
        // values the surrounding Box uses.
        HeaderWithGradient(R.drawable.downloads_header, darkBackground, headerHeight)
        Column(modifier = Modifier.align(Alignment.BottomStart)) {
            Row(
                modifier = Modifier.padding(start = 20.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
            }
        }
    }
}

/**
 * Shows one category in the "All" view: a title row, then a horizontal row of at most four
 * vertical cards. Selection state for each card is read from activitiesToDelete.
 */
@Composable
private fun AllCategorySection(
    category: String,
    activities: List<ActivityResponse>,
    onActivityClicked: (ActivityResponse) -> Unit,
    verticalCardHeight: Dp,
    verticalCardWidth: Dp,
    typography: Typography,
    onSeeAllClicked: (String) -> Unit,
    isDeleteStateOn: Boolean,
    activitiesToDelete: List<ActivityResponse>,
    onActivitySelectedToDelete: (ActivityResponse) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {
        SpacerHeight20()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = category,
                modifier = Modifier.padding(start = 18.dp),
                color = Color.White,
                style = typography.headlineSmall
            )
            // Only the first four activities are shown here, the rest are behind "see all"
            if (activities.size > 4) {
                // "see all" sends the category name through the same handler the chips use, so it
                // leads to the same result as tapping that category's chip.
                Text(
                    text = "see all",
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .alignByBaseline()
                        .clickable { onSeeAllClicked(category) },
                    color = Color.White,
                    style = typography.bodySmall
                )
            }
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Six activities give four cards plus the "see all" link. Exactly four give four cards
            // and no link, because the link needs more than four.
            items(activities.take(4)) { activity ->
                VerticalActivityCard(
                    activity = activity,
                    onActivityClicked = onActivityClicked,
                    cardHeight = verticalCardHeight,
                    cardWidth = verticalCardWidth,
                    typography = typography,
                    isDeleteStateActive = isDeleteStateOn,
                    isActivitySelectedForDeletion = activitiesToDelete.contains(activity),
                    onActivitySelected = { onActivitySelectedToDelete(activity) },
                )
            }
        }
    }
}

/**
 * Lists every activity of one category as full-width rectangle cards under a title. In delete
 * mode, each card gets a selection circle on its left that fills in when that activity is in
 * activitiesToDelete.
 */
@Composable
fun SelectedCategoryItems(
    activities: List<ActivityResponse>,
    seriesCardItemWidth: Dp,
    seriesCardItemHeight: Dp,
    singleItemCardWidth: Dp,
    singleItemCardHeight: Dp,
    typography: Typography,
    onActivityClicked: (ActivityResponse) -> Unit,
    category: String,
    isDeleteStateActive: Boolean,
    activitiesToDelete: List<ActivityResponse>,
    activityClickedForSelection: (ActivityResponse) -> Unit,
    eventHelper: EventHelper
) {
    Column {
        SpacerHeight40()
        Text(
            text = category,
            modifier = Modifier.padding(start = 15.dp),
            color = Color.White,
            style = typography.headlineSmall
        )
        SpacerHeight20()
        Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {
            // A plain forEach inside a Column, not a lazy list, so every activity in the category
            // is composed at once.
            activities.forEach {
                // The inner dot grows to 18dp when the activity is selected and shrinks to 0dp
                // when it is not. An unselected item therefore shows only the empty outer circle.
                val deletedIconSize by animateDpAsState(
                    targetValue = if (activitiesToDelete.contains(it)) 18.dp else 0.dp,
                    label = "delete selected icon"
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 15dp leading gap appears and disappears at once, while the circle beside
                    // it animates in and out.
                    if (isDeleteStateActive) {
                        SpacerWidth15()
                    }
                    // Uses AnimatedVisibility's default enter and exit animations for the circle
                    // when delete mode changes.
                    AnimatedVisibility(isDeleteStateActive) {
                        // Selection circle, filled while the activity is marked for deletion
                        Box(
                            modifier = Modifier
                                .background(activityCardBackgroundColor, CircleShape)
                                .size(30.dp)
                                .clickable { activityClickedForSelection(it) }
                        ) {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(deletedIconSize)
                                    .background(purpleIconColor, CircleShape)
                                    .clip(CircleShape)
                            )
                        }
                    }
                    // Here the card has its dropdown turned off and its favourite, download,
                    // share, delete and favourite-check callbacks do nothing. Only opening the
                    // activity and selecting it have any effect.
                    RectangleActivityCard(
                        onActivityClicked = onActivityClicked,
                        cardHeight = singleItemCardHeight,
                        cardWidth = singleItemCardWidth,
                        activity = it,
                        typography = typography,
                        category = it.getFormattedCategoryStringForThisActivity(),
                        isInDeleteState = isDeleteStateActive,
                        onActivitySelected = { activityClickedForSelection(it) },
                        eventHelper = eventHelper,
                        imFrom = "",
                        subSection = "",
                        onFavouritesClicked = {},
                        onDownloadClicked = {},
                        onShareClicked = {},
                        onDelete = {},
                        showDropDown = false,
                        checkFavourite = {}
                    )
                }
            }
        }
    }
}

/**
 * Shows the empty-downloads message, an illustration and a prompt stacked and centred
 * horizontally.
 */
@Composable
fun EmptyDownloads(modifier: Modifier, typography: Typography) {
    Column(
        modifier = modifier
            .background(darkBackground)
            .offset(y = 60.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Oops! It looks like there's nothing in your\ndownloads.",
            modifier = Modifier.padding(horizontal = 30.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
            style = typography.titleSmall
        )
        SpacerHeight40()
        // The illustration has a fixed 300dp size, whatever the screen width.
        Image(
            painter = painterResource(R.drawable.empty_fav_downloads),
            contentDescription = "",
            modifier = Modifier.size(300.dp)
        )
        SpacerHeight40()
        Text(
            text = "Start adding activities to enjoy easy\naccess later!",
            modifier = Modifier.padding(horizontal = 30.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
            style = typography.titleSmall
        )
    }
}
