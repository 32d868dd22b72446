/*
 * Renders a workout category's detail screen in Compose. A scaffold titled with the chosen
 * category hosts a lazy list holding a banner header, one card per workout in that category, and a
 * horizontal row of the other categories. WorkoutCategoryDetailsScreen sizes the cards from the
 * screen once and passes state and callbacks into a LazyListScope extension that emits the list
 * items. RemainingCategoriesSection builds the bottom row. The delete and favourite callbacks are
 * bound to the screen's context up front, while download and share get a context inside each item.
 * Premium status decides whether a card shows as locked and whether tapping download starts a
 * download or opens the payment page.
 */
package level.game.feature_body.presentation.screens

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import level.game.feature_body.presentation.states.BodyMainScreenState
import level.game.level_core.components.BoxCardWithoutFillImage
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getTypeColorFromActivityId
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Reads layout metrics and typography from levelContext, then hands the workout list from
 * state.selectedCategoriesItems to categoryScreenContent as the scaffold's list content.
 */
@Composable
fun WorkoutCategoryDetailsScreen(
    selectedCategory: String,
    onBack: () -> Unit,
    navigateToDetails: (ActivityResponse) -> Unit,
    state: BodyMainScreenState,
    navigateToCategory: (String) -> Unit,
    eventHelper: EventHelper,
    startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    deleteActivity: (Context, ActivityResponse) -> Unit,
    onFavouriteToggled: (Context, ActivityResponse) -> Unit,
    onShareActivity: (Context, ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    seriesItemsLikedState: Map<Int, Boolean>,
    navigateToPaymentPage: () -> Unit
) {
    val levelContext = levelContext()
    val context = LocalContext.current
    // Falls back to levelCompactTypography when levelContext supplies no typography, so the text
    // styles below always have a Typography to read.
    val typography = levelContext.typography ?: levelCompactTypography
    val headerImageHeight = getHeaderHeight(levelContext.screenHeight)
    
    // Workout cards use the RECTANGLE_CARD size for the current screen, and the bottom row uses
    // the CATEGORY_CARD size, so both scale with the device.
    val activityCardWidth = levelContext.screenWidth.getWidthFor(ActivityCardType.RECTANGLE_CARD)
    val activityCardHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.RECTANGLE_CARD)
    
    val categoryCardWidth = levelContext.screenWidth.getWidthFor(ActivityCardType.CATEGORY_CARD)
    val categoryCardHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.CATEGORY_CARD)

    // The list state is remembered so the scroll position survives recomposition; it is handed to
    // LevelScaffold together with the content.
    val scaffoldState = rememberLazyListState()

    // onBack is wrapped in remember keyed on onBack, so the scaffold receives the same lambda
    // until the caller passes a new one.
    LevelScaffold(
        title = {
            Text(
                text = selectedCategory,
                style = typography.headlineSmall,
                color = Color.White,
            )
        },
        topBarColor = darkBackground,
        contentColor = Color.White,
        backgroundColor = darkBackground,
        onBack = remember(onBack) { { onBack() } },
        content = {
            categoryScreenContent(
                categoryCardWidth = categoryCardWidth,
                categoryCardHeight = categoryCardHeight,
                headerImageHeight = headerImageHeight,
                typography = typography,
                workouts = state.selectedCategoriesItems,
                activityCardWidth = activityCardWidth,
                activityCardHeight = activityCardHeight,
                onActivityClicked = navigateToDetails,
                selectedCategory = selectedCategory,
                onCategorySelected = navigateToCategory,
                state = state,
                eventHelper = eventHelper,
                startDownload = startDownload,
                deleteActivity = { activity -> deleteActivity(context, activity) },
                onFavouriteToggled = { activity -> onFavouriteToggled(context, activity) },
                onShareActivity = onShareActivity,
                downloadMap = downloadMap,
                seriesItemsLikedState = seriesItemsLikedState,
                navigateToPaymentPage = navigateToPaymentPage
            )
        },
        lazyListState = scaffoldState,
    )
}

/**
 * As a LazyListScope extension it adds rows straight into the scaffold's list in a fixed order:
 * header, one card per workout, the other-categories section, then a bottom spacer. An empty
 * workouts list still shows the header and the categories section.
 */
private fun LazyListScope.categoryScreenContent(
    categoryCardWidth: Dp,
    categoryCardHeight: Dp,
    headerImageHeight: Dp,
    typography: Typography,
    workouts: List<ActivityResponse>,
    activityCardWidth: Dp,
    activityCardHeight: Dp,
    onActivityClicked: (ActivityResponse) -> Unit,
    selectedCategory: String,
    onCategorySelected: (String) -> Unit,
    state: BodyMainScreenState,
    eventHelper: EventHelper,
    startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    deleteActivity: (ActivityResponse) -> Unit,
    onFavouriteToggled: (ActivityResponse) -> Unit,
    onShareActivity: (Context, ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    seriesItemsLikedState: Map<Int, Boolean>,
    navigateToPaymentPage: () -> Unit
) {
    // Header Image
    item {
        Box {
            // Passes both the bundled header drawable and the banner URL from state, so the header
            // has a local image as well as the category's remote one.
            HeaderWithGradient(
                imageRes = R.drawable.body_main_screen_header,
                gradientColor = darkBackground,
                height = headerImageHeight,
                imageUrl = state.selectedCategoryBanner
            )
        }
    }
    
    // Category Activities List
    items(workouts) { activity ->
        val levelContext = levelContext()
        // Each item reads its own context and levelContext because the item lambda is composable;
        // download and share use this context.
        val context = LocalContext.current
        // Workouts missing from the liked map count as not liked.
        val isLiked = seriesItemsLikedState[activity.id] ?: false
        // A null category becomes an empty tag label. The same empty string is used for the colour
        // lookup below, so the text and the colour agree.
        val activityCategory = activity.category ?: ""
        val tagColor = getTypeColorFromActivityId(0, 1, activity.category ?: "")
        // Premium users can open everything, others only the free activities
        val isUnlocked = if (!levelContext.isCurrentUserPremium.value) {
            // For non-premium users only an explicit isPaid of 0 unlocks a card. For example,
            // isPaid 0 means unlocked, while 1 or null means locked.
            val isPaid = activity.isPaid
            isPaid != null && isPaid == 0
        } else true
        
        // isPremium receives the inverse of isUnlocked, so it marks the card as locked. Download
        // state falls back to NotDownloaded when the id has no entry in downloadMap.
        RectangleWorkoutSeriesItemCard(
            onActivityClicked = onActivityClicked,
            activity = activity,
            cardHeight = activityCardHeight,
            cardWidth = activityCardWidth,
            typography = typography,
            type = activityCategory,
            typeColor = tagColor,
            isPremium = !isUnlocked,
            downloadState = downloadMap[activity.id] ?: DownloadProgress.NotDownloaded,
            onDownloadClicked = {
                if (levelContext.isCurrentUserPremium.value) {
                    // Premium users start the download with a no-op availability callback, so this
                    // screen does nothing with the availability result.
                    startDownload(context, {}, activity)
                } else {
                    // Non-premium users go to the payment page on download, even for activities
                    // that are unlocked for them.
                    navigateToPaymentPage()
                }
            },
            onDelete = { deleteActivity(activity) },
            isFavorite = isLiked,
            eventHelper = eventHelper,
            imFrom = "My History",
            subSection = "",
            onFavouritesClicked = { onFavouriteToggled(activity) },
            onShareClicked = { onShareActivity(context, activity) }
        )
    }
    
    // Remaining Categories Section
    item {
        // Wraps the spacer and the section in one item, so the 40-unit gap and the row scroll
        // together as a single list entry.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            SpacerHeight40()
            RemainingCategoriesSection(
                typography = typography,
                selectedCategory = selectedCategory,
                state = state,
                categoryCardWidth = categoryCardWidth,
                categoryCardHeight = categoryCardHeight,
                onCategorySelected = onCategorySelected
            )
        }
    }
    
    // The trailing spacer keeps the category row from sitting flush against the bottom of the
    // list.
    item {
        SpacerHeight40()
    }
}

/**
 * Shows a titled horizontal row of category cards, skipping the category currently shown. Tapping
 * a card reports that category's name to onCategorySelected.
 */
@Composable
private fun RemainingCategoriesSection(
    typography: Typography,
    selectedCategory: String,
    state: BodyMainScreenState,
    categoryCardWidth: Dp,
    categoryCardHeight: Dp,
    onCategorySelected: (String) -> Unit
) {
    // The same 20dp is used for the title's start padding and the row's horizontal content
    // padding, so the first card lines up with the title text.
    val itemPadding = 20.dp
    Column(
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        Text(
            modifier = Modifier.padding(start = itemPadding),
            text = "Explore other workouts",
            style = typography.headlineSmall,
            color = Color.White
        )
        
        // Horizontal Category List
        LazyRow(
            modifier = Modifier,
            contentPadding = PaddingValues(horizontal = itemPadding),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Matching is by exact name. If workoutCategories holds A, B and C and B is selected,
            // only A and C appear. If no name matches, every category is shown. If state has no
            // categories, the title still shows above an empty row.
            val remainingCategories = state.workoutCategories.filter { it.category != selectedCategory }
            // The index is ignored. Each card passes its category name as both its title and the
            // value sent on click.
            itemsIndexed(remainingCategories) { _, category ->
                BoxCardWithoutFillImage(
                    onCardClicked = { onCategorySelected(category.category) },
                    cardWidth = categoryCardWidth,
                    cardHeight = categoryCardHeight,
                    thumbnailUrl = category.categoryUrl,
                    title = category.category,
                    typography = typography,
                    backgroundColor = activityCardBackgroundColor,
                    staticThumbnail = R.drawable.body_main_screen_header
                )
            }
        }
    }
}
