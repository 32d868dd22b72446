/*
 * Renders a music category's detail screen. It shows a header image with a round play button, then
 * one rectangle activity card per activity in the category, all inside a scaffold that can show a
 * mini player at the bottom. CategoriesListScreen adapts its callbacks by adding the category,
 * empty strings or the Android context, then hands them to playlistScreenContent.
 * playlistScreenContent adds items to the scaffold's lazy list, and CategoryListScreenContent
 * draws the header. Rows read categoryActivities and favouriteMap from MusicScreenState and
 * download state from downloadMap, both keyed by activity id.
 */
package level.game.feature_music.presentation

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import level.game.level_core.components.BottomPlayer
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.inverseLerp
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Screen entry point that sizes everything from the screen dimensions in levelContext. It wraps
 * several callbacks so the lower layers need fewer arguments: the header play button always sends
 * this category with two empty strings, and deletion captures the composition's Context. The
 * bottom bar receives the scaffold's modifier and is drawn only when a track name is present.
 */
@Composable
fun CategoriesListScreen(
    musicPadding: Dp,
    thumbnailUrl: String,
    category: String,
    state: MusicScreenState,
    onActivityClicked: (ActivityResponse, String, String) -> Unit,
    onBack: () -> Unit,
    navigateToPlayerFromCategory: (String, String, String) -> Unit,
    isPlaying: Boolean,
    progress: Long,
    duration: Long,
    imageUrl: String,
    activityName: String,
    activityCategory: String,
    navigateToContinuePlaying: (Boolean, String, String) -> Unit,
    onClose: () -> Unit,
    onReverse: () -> Unit,
    onForward: () -> Unit,
    onPlayPause: () -> Unit,
    eventHelper: EventHelper,
    startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    deleteActivity: (Context, ActivityResponse) -> Unit,
    onFavouriteToggled: (ActivityResponse) -> Unit,
    onShareActivity: (Context, ActivityResponse) -> Unit,
    checkFavourite: (ActivityResponse) -> Unit,
    navigateToPremium: () -> Unit,
) {
    // levelContext supplies screen width, height and an optional typography, while context is the
    // Android Context that later gets bound into deleteActivity.
    val levelContext = levelContext()
    val context = LocalContext.current

    // The header height and the card width and height are all derived from the screen size, so the
    // layout scales with the device instead of using fixed dp values.
    val headerHeight = getHeaderHeight(levelContext.screenHeight)
    val cardHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.RECTANGLE_CARD)
    val cardWidth = levelContext.screenWidth.getWidthFor(ActivityCardType.RECTANGLE_CARD)
    // When levelContext has no typography, the compact typography is used, so typography is never
    // null below.
    val typography = levelContext.typography ?: levelCompactTypography

    // Remembered so the scroll position survives recomposition; the scaffold receives it as
    // lazyListState and drives the list with it.
    val scrollState = rememberLazyListState()

    LevelScaffold(
        title = {
            Text(
                text = category,
                color = Color.White,
                style = typography.titleMedium,
            )
        },
        backgroundColor = darkBackground,
        contentColor = Color.White,
        topBarColor = darkBackground,
        onBack = onBack,
        content = {
            playlistScreenContent(
                thumbnailUrl = thumbnailUrl,
                headerHeight = headerHeight,
                typography = typography,
                state = state,
                onActivityClicked = onActivityClicked,
                cardHeight = cardHeight,
                cardWidth = cardWidth,
                navigateToPlayerFromCategory = {
                    navigateToPlayerFromCategory(category, "", "")
                },
                eventHelper = eventHelper,
                startDownload = startDownload,
                downloadMap = downloadMap,
                deleteActivity = { activity ->
                    deleteActivity(context, activity)
                },
                onFavouriteToggled = onFavouriteToggled,
                onShareActivity = onShareActivity,
                checkFavourite = checkFavourite,
                navigateToPremium = navigateToPremium,
                category = category,
            )
        },
        lazyListState = scrollState,
        bottomPadding = musicPadding,
        bottomBar = { modifier ->
            val progressPercentage = remember(progress) {
                // Holds playback position as a fraction of duration, for example progress 30000 of
                // duration 120000 gives 0.25. It is recomputed only when progress changes, because
                // remember is keyed on progress alone.
                mutableFloatStateOf(
                    inverseLerp(
                        start = 0f,
                        stop = duration.toFloat(),
                        value = progress.toFloat()
                    )
                )
            }
            if (!state.isBottomPlayerHidden && activityName.isNotEmpty()) {
                // Hidden when the state asks for it or when no activity name is set. Tapping the
                // bar passes true to navigateToContinuePlaying exactly when progress is 0L. The
                // previous, next and play/pause buttons follow the same zero-progress rule before
                // using the direct controls.
                BottomPlayer(
                    modifier = modifier
                        .fillMaxWidth()
                        .background(activityCardBackgroundColor)
                        .clickable(
                            onClick = {
                                navigateToContinuePlaying(progress == 0L, "", "")
                            }
                        ),
                    musicProgress = progressPercentage.floatValue,
                    musicImage = imageUrl,
                    musicName = activityName,
                    typography = typography,
                    activityCategory = activityCategory,
                    isPlaying = isPlaying,
                    onPreviousClickEvent = {
                        // Without a running session the player screen is opened instead
                        if (progress == 0L) navigateToContinuePlaying(true, "", "") else onReverse()
                    },
                    onNextClickEvent = {
                        if (progress == 0L) navigateToContinuePlaying(true, "", "") else onForward()
                    },
                    onPlayPauseEvent = {
                        if (progress == 0L) navigateToContinuePlaying(true, "", "") else onPlayPause()
                    },
                    onCrossClickEvent = onClose
                )
            }
        },
    )
}


/**
 * Builds the list body: one header item, one spacer item, then one keyed item per category
 * activity. It runs inside the scaffold's LazyListScope, so these items scroll together with the
 * header.
 */
private fun LazyListScope.playlistScreenContent(
    thumbnailUrl: String,
    headerHeight: Dp,
    typography: Typography,
    state: MusicScreenState,
    onActivityClicked: (ActivityResponse, String, String) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp,
    navigateToPlayerFromCategory: () -> Unit,
    eventHelper: EventHelper,
    startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    deleteActivity: (ActivityResponse) -> Unit,
    onFavouriteToggled: (ActivityResponse) -> Unit,
    onShareActivity: (Context, ActivityResponse) -> Unit,
    checkFavourite: (ActivityResponse) -> Unit,
    navigateToPremium: () -> Unit,
    category: String
) {
    // The header is the first list item, so it scrolls away with the cards instead of staying
    // pinned.
    item {
        CategoryListScreenContent(
            headerHeight = headerHeight,
            typography = Typography(),
            navigateToPlayerFromCategory = navigateToPlayerFromCategory,
            categoryThumbnail = thumbnailUrl,
        )
    }
    item {
        Spacer(modifier = Modifier.height(20.dp))
    }

    // An empty category list still renders the header and spacer, just with no cards below them.
    val activities = state.categoryActivities
    // Rows are keyed by activity.id, so Compose keeps each row's state when the list changes.
    // Compose requires these keys to be unique within the list.
    items(
        items = activities,
        key = { activity -> activity.id }
    ) { activity ->
        val context = LocalContext.current
        // Resolved per row inside the item's composition, because LazyListScope itself is not a
        // composable context.
        val levelContext = levelContext()
        // An id that is missing from favouriteMap counts as not favourite, since null is not equal
        // to true.
        val isFavourite = state.favouriteMap[activity.id] == true
        // May be null when no download was ever started for this id; the card then receives
        // NotDownloaded instead.
        val downloadStatus = downloadMap[activity.id]
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each card callback forwards the activity the card reports. The download handler
            // ignores the DownloadAvailabilityOptions value and always opens the premium screen
            // through navigateToPremium. checkFavourite is bound to this row's activity, not to a
            // parameter. imFrom and subSection tag the card's events with the Music section and
            // this category.
            RectangleActivityCard(
                isFavorite = isFavourite,
                onActivityClicked = { clickedActivity ->
                    onActivityClicked(clickedActivity, "", "")
                },
                cardHeight = cardHeight,
                cardWidth = cardWidth,
                activity = activity,
                typography = typography,
                category = activity.getFormattedCategoryStringForThisActivity(),
                showDropDown = true,
                eventHelper = eventHelper,
                imFrom = "Music",
                subSection = category,
                onDownloadClicked = { downloadActivity ->
                    startDownload(context, { navigateToPremium() }, downloadActivity)
                },
                onDelete = { deletedActivity ->
                    deleteActivity(deletedActivity)
                },
                onFavouritesClicked = { toggledActivity ->
                    onFavouriteToggled(toggledActivity)
                },
                onShareClicked = { sharedActivity ->
                    onShareActivity(context, sharedActivity)
                },
                downloadProgress = downloadStatus ?: DownloadProgress.NotDownloaded,
                checkFavourite = { checkFavourite(activity) },
            )
            // Puts 20 dp of space under each card, which matches the spacer between the header and
            // the first card.
            SpacerHeight20()
        }
    }
}

/**
 * Header composable that layers a round play button over the gradient header image.
 */
@Composable
private fun CategoryListScreenContent(
    headerHeight: Dp,
    typography: Typography,
    navigateToPlayerFromCategory: () -> Unit,
    categoryThumbnail: String?,
) {
    // The outer Box stacks its children, so the button box is drawn on top of the header image
    // rather than below it.
    Box(contentAlignment = Alignment.TopStart) {
        // Receives both a drawable resource and the category thumbnail URL; the URL parameter is
        // nullable, so the thumbnail may be absent.
        HeaderWithGradient(
            imageRes = R.drawable.playlist_details_header,
            gradientColor = darkBackground,
            height = headerHeight,
            imageUrl = categoryThumbnail,
        )
        // The button is aligned to the header's bottom-right corner, 20 dp from the right edge. It
        // gets a 1.5 dp white circular border drawn around a dark circular fill.
        Box(
            modifier = Modifier
                .padding(end = 20.dp)
                .align(Alignment.BottomEnd)
                .border(
                    width = 1.5.dp,
                    color = Color.White,
                    shape = CircleShape,
                )
                .background(
                    color = darkBackground,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The modifier order matters here. size(50.dp) followed by padding(13.dp) leaves a 24
            // dp glyph, and because clickable comes after the padding, only that inner 24 dp area
            // responds to taps.
            Icon(
                painter = painterResource(R.drawable.player_play),
                "",
                modifier = Modifier
                    .size(50.dp)
                    .padding(13.dp)
                    .clickable { navigateToPlayerFromCategory.invoke() },
                tint = Color.White
            )
        }
    }
}
