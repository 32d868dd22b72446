/*
 * Builds the Sleep tab: SleepMainScreen reads screen size and typography, owns a saveable flag for
 * the full category overlay, and hosts a scaffold whose single lazy item renders the page, with
 * the overlay faded in on top. SleepMainScreenUI lays out the page body from top to bottom: header
 * with search, category chips, three sleep category tiles, a capped New Arrivals row, an optional
 * blog card, a premium image that leads to payment, and a closing banner. Each user action leaves
 * through the callbacks passed in, so no navigation or data loading happens in these composables.
 * While the overlay is open, back closes it, and opening it logs an analytics click.
 */
package level.game.feature_sleep.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.BlogCard
import level.game.level_core.components.CategoriesSection
import level.game.level_core.components.CategorySelectionOverlay
import level.game.level_core.components.HeaderWithCategories
import level.game.level_core.components.LevelMadeMindfullyBanner
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.components.TopMenu
import level.game.level_core.components.VerticalCardsShimmer
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.PageSections
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.performanceTabSelectedBg
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun SleepMainScreen(
    eventHelper: EventHelper,
    navigateToSleepMusicScreen: () -> Unit = {},
    navigateToSleepStoriesScreen: () -> Unit = {},
    navigateToSleepMeditationScreen: () -> Unit = {},
    onActivityClicked: (ActivityResponse, String, String?) -> Unit = { _, _, _ -> },
    navigateToSearch: (String) -> Unit,
    sleepUiState: SleepUiState,
    onEvent: (SleepEvents) -> Unit = {},
    navigateToDownloads: () -> Unit = {},
    navigateToFavorites: () -> Unit = {},
    loadingState: Map<PageSections, Boolean>,
    bottomPadding: Dp,
    navigateToPayment: () -> Unit,
    seeAllClicked: (String, List<ActivityResponse>) -> Unit,
    navigateToBlogs: (String, String) -> Unit
) {
    // Screen dimensions and typography come from the shared level context, and a null typography
    // falls back to the compact set.
    val ctx = levelContext()
    val typography = ctx.typography ?: levelCompactTypography
    val screenWidth = ctx.screenWidth
    val screenHeight = ctx.screenHeight
    val headerHeight = getHeaderHeight(screenHeight)
    // Category tiles are squares a fifth of the screen width wide, so a 400dp wide screen gives
    // 80dp tiles.
    val categoryBoxSize = screenWidth * 0.2f
    // Card sizes are derived once here for each card type and passed down, so all cards of one
    // type on the page share the same dimensions.
    val verticalCardHeight = screenHeight.getHeightFor(ActivityCardType.VERTICAL_CARD)
    val verticalCardWidth = screenWidth.getWidthFor(ActivityCardType.VERTICAL_CARD)
    val blogCardHeight = screenHeight.getHeightFor(ActivityCardType.BLOG_CARD)
    // rememberSaveable keeps the overlay open across configuration changes. The MutableState
    // object itself is kept so it can be handed to the page content and written there, while the
    // delegate below gives local read and write access.
    val categoryOverlay = rememberSaveable { mutableStateOf(false) }
    var isCategoryOverlayVisible by categoryOverlay

    // The handler is registered only while the overlay is shown, so otherwise back presses reach
    // normal navigation. While the overlay is open, back hides it instead of leaving the screen.
    BackHandler(enabled = isCategoryOverlayVisible) {
        if (isCategoryOverlayVisible) {
            isCategoryOverlayVisible = false
        }
    }
    // This effect restarts whenever the flag changes and logs the click only when the overlay
    // becomes visible, so closing sends nothing. It also runs on first composition, including when
    // a saved true value is restored.
    LaunchedEffect(isCategoryOverlayVisible) {
        if (isCategoryOverlayVisible) {
            eventHelper.buttonClickedEvent("All Category", "Sleep")
        }
    }

    // The Box stacks the overlay after the scaffold so the overlay draws above the scrolling page.
    Box(modifier = Modifier.fillMaxSize()) {
        LevelScaffold(
            isBackVisible = false,
            backgroundColor = darkBackground,
            topBarColor = Color.Transparent,
            lazyListState = rememberLazyListState(),
            title = {
                Text(
                    "Sleep",
                    color = Color.White,
                    style = typography.titleMedium
                )
            },
            onBack = {},
            actions = {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SpacerWidth20()
                    // The top menu actions forward straight to the downloads and favorites
                    // callbacks.
                    TopMenu(
                        navigateToDownloads = { navigateToDownloads() },
                        navigateToLikes = { navigateToFavorites() }
                    )
                    SpacerWidth10()
                }
            },
            content = {
                item {
                    // The whole page is a single lazy item, so scrolling is driven by the
                    // scaffold's list state.
                    SleepMainScreenCategoryItem(
                        headerHeight, typography, navigateToSleepMusicScreen, navigateToSleepStoriesScreen,
                        navigateToSleepMeditationScreen, sleepUiState, categoryBoxSize, onActivityClicked,
                        verticalCardHeight, verticalCardWidth, navigateToSearch, loadingState, categoryOverlay,
                        navigateToPayment, seeAllClicked, navigateToBlogs, blogCardHeight, eventHelper, onEvent
                    )(this)
                }
            },
            bottomPadding = bottomPadding,
        )
        // The overlay fades in and out rather than appearing at once, and it leaves composition
        // after the exit animation ends.
        AnimatedVisibility(
            visible = isCategoryOverlayVisible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Picking a category opens search with that category string, the same path as tapping
            // a chip on the page. Closing only clears the flag.
            CategorySelectionOverlay(
                onClose = { isCategoryOverlayVisible = false },
                onCategorySelected = { navigateToSearch(it) },
                categories = sleepUiState.sleepCategories,
                typography = typography
            )
        }
    }
}

/**
 * Renders the page body as one non-lazy Column inside the scaffold's single item. It takes two
 * SleepUiState parameters: categories and the blog come from sleepUiState, while New Arrivals
 * reads state, so both must carry the expected data for the sections to agree.
 */
@Composable
internal fun SleepMainScreenUI(
    headerHeight: Dp, typography: Typography, navigateToSleepMusicScreen: () -> Unit,
    navigateToSleepStoriesScreen: () -> Unit, navigateToSleepMeditationScreen: () -> Unit = {},
    sleepUiState: SleepUiState, categoryBoxSize: Dp, onActivityClicked: (ActivityResponse, String, String?) -> Unit,
    verticalCardHeight: Dp, verticalCardWidth: Dp, state: SleepUiState, navigateToSearch: (String) -> Unit, loadingState: Map<PageSections, Boolean>,
    toggleCategorySelectorVisibility: () -> Unit = {},
    navigateToPayment: () -> Unit, seeAllClicked: (String, List<ActivityResponse>) -> Unit,
    navigateToBlogs: (String, String) -> Unit, blogCardHeight: Dp, eventHelper: EventHelper, onEvent: (SleepEvents) -> Unit
) {

    Box(
        modifier = Modifier.fillMaxSize()
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground)
        ) {
            // The header's search opens search with an empty query string, unlike category taps,
            // which pass the category.
            HeaderWithCategories(
                headerImage = R.drawable.reminder_header,
                headerHeight = headerHeight,
                title = "Sleep",
                categories = sleepUiState.sleepCategories,
                backgroundColor = darkBackground,
                showBackButton = false,
                typography = typography,
                onSearchClick = { navigateToSearch("") },
                searchHint = stringResource(R.string.searchForSleep),
            )
            SpacerHeight10()
            // The chip row's overlay button calls toggleCategorySelectorVisibility, which does
            // nothing when the caller omits it.
            CategoriesSection(
                categories = sleepUiState.sleepCategories,
                typography = typography,
                onCategoryClicked = { navigateToSearch(it) },
                onOpenOverlay = toggleCategorySelectorVisibility
            )
            SpacerHeight40()
            SleepCategoriesSection(
                typography = typography,
                navigateToSleepMusicScreen = navigateToSleepMusicScreen,
                navigateToSleepStoriesScreen = navigateToSleepStoriesScreen,
                categoryBoxSize = categoryBoxSize,
                navigateToSleepMeditationScreen = navigateToSleepMeditationScreen
            )
            SpacerHeight40()
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "New Arrivals",
                        color = Color.White,
                        style = typography.titleMedium,
                    )
                    // The see all link appears only when there are more than four arrivals,
                    // because the row below shows at most four. With six items, the row shows the
                    // first four, and see all passes the section title with all six items.
                    if (state.recentAddedSleepData.size > 4) {
                        Text(
                            text = "see all",
                            modifier = Modifier.bounceClick {
                                seeAllClicked(
                                    "New Arrivals",
                                    state.recentAddedSleepData
                                )
                            },
                            color = Color.White,
                            style = typography.bodySmall
                        )
                    }
                }
                SpacerHeight20()
                // The shimmer shows only when this section is marked loading. A missing key gives
                // null, which is not true, so the real list is shown instead.
                if (loadingState[PageSections.ListOfVerticalCards] == true) {
                    VerticalCardsShimmer(
                        verticalCardWidth = verticalCardWidth,
                        verticalCardHeight = verticalCardHeight
                    )
                } else {
                    // take(4) returns the whole list when it is shorter, and an empty list renders
                    // an empty row.
                    val data = state.recentAddedSleepData.take(4)
                    // remember keyed on data creates a fresh state holder whenever the capped list
                    // changes by equality, and RecentlyAddedSleepRow builds the row's lazy content
                    // from that holder.
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.spacedBy(15.dp),
                        content = RecentlyAddedSleepRow(
                            remember(data) { mutableStateOf(data) },
                            onActivityClicked,
                            verticalCardHeight,
                            verticalCardWidth,
                            typography
                        )
                    )
                }
            }
            SpacerHeight40()
            val singleBlog = sleepUiState.blog
            // The blog card is skipped when there is no blog or its id is empty, and a missing
            // background image is passed as an empty string.
            if (singleBlog != null && singleBlog.blogId.isNotEmpty()) {
                // Tapping the card opens the blog by its url and title. Sharing logs an analytics
                // event before sending OnBlogShared with the same blog.
                BlogCard(
                    blogHeight = blogCardHeight,
                    imageUrl = singleBlog.blogThumbnailUrl,
                    bgColor = performanceTabSelectedBg,
                    mainTextColor = Color.White,
                    typography = typography,
                    blogAction = { navigateToBlogs(singleBlog.blogUrl, singleBlog.blogTitle) },
                    header = singleBlog.blogTitle,
                    subHeader = singleBlog.blogDescription,
                    bgImage = singleBlog.blogBackground.orEmpty(),
                    shareClick = {
                        eventHelper.buttonClickedEvent("Share", "Blog", "Sleep")
                        onEvent(SleepEvents.OnBlogShared(singleBlog))
                    },
                )
            }
            // The context is read again here because this composable is not given the screen size.
            // The premium image reuses the blog card height and the full screen width.
            val ctx = levelContext()
            val blogHeight = ctx.screenHeight.getHeightFor(ActivityCardType.BLOG_CARD)
            // The image address is fixed rather than taken from the UI state, so this image shows
            // whatever state the page holds.
            val url =
                "https://cdn.example/images-data/premium_image.png"
            Column {
                SpacerHeight40()
                // Tapping the image goes to payment. It is padded 20dp per side, clipped with 50dp
                // corners and cropped to fill.
                url.loadImageForThisUrl(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(50.dp)),
                    width = ctx.screenWidth,
                    height = blogHeight,
                    onClick = { navigateToPayment() },
                    contentScale = ContentScale.Crop
                )
                SpacerHeight20()
            }
            SpacerHeight40()
            // The banner closes the page after a final 40dp gap.
            LevelMadeMindfullyBanner()

        }
    }
}

/**
 * Shows a fixed heading above three tiles in a row spaced 15dp apart, each wired to its own
 * navigation callback. The tiles appear as Music, Meditation, Stories, which differs from the
 * parameter order.
 */
@Composable
private fun SleepCategoriesSection(
    typography: Typography,
    navigateToSleepMusicScreen: () -> Unit,
    navigateToSleepStoriesScreen: () -> Unit,
    categoryBoxSize: Dp, navigateToSleepMeditationScreen:() -> Unit
)
{
    Column(
        modifier = Modifier.padding(start = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Text(
            "Tune into sound sleep with",
            color = Color.White,
            style = typography.titleMedium
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Each tile gets its own fixed background color. The size is shared, so all three
            // tiles match.
            CategoryItem(
                onClick = { navigateToSleepMusicScreen() },
                color = Color(0xFF481C9C),
                title = "Music",
                icon = R.drawable.explore_music_icon,
                typography = typography,
                categoryBoxSize = categoryBoxSize
            )
            CategoryItem(
                onClick = { navigateToSleepMeditationScreen() },
                color = Color(0xFF706CFC),
                title = "Meditation",
                icon = R.drawable.explore_meditation_icon,
                typography = typography,
                categoryBoxSize = categoryBoxSize
            )
            // The Stories tile uses the wisdom icon resource.
            CategoryItem(
                onClick = { navigateToSleepStoriesScreen() },
                color = Color(0xFF0408A0),
                title = "Stories",
                icon = R.drawable.explore_wisdom_icon,
                typography = typography,
                categoryBoxSize = categoryBoxSize
            )
        }
    }
}

/**
 * Draws one tile: a rounded square of categoryBoxSize filled with the given color, with a 30dp
 * icon centered in it and the title 10dp below.
 */
@Composable
private fun CategoryItem(
    onClick: () -> Unit,
    color: Color,
    title: String,
    icon: Int,
    typography: Typography,
    categoryBoxSize: Dp
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // clip comes before background, so the fill gets 25dp rounded corners. clickable is first
        // in the chain, so touch handling is attached outside the clip on the full square.
        Box(
            modifier = Modifier
                .clickable(onClick = { onClick() })
                .clip(RoundedCornerShape(25.dp))
                .background(color = color)
                .size(categoryBoxSize)
        ) {
            Image(
                painter = painterResource(id = icon), contentDescription = "icon",
                modifier = Modifier
                    .size(30.dp)
                    .align(Alignment.Center),
            )
        }
        Text(
            text = title,
            color = Color.White,
            style = typography.displayMedium
        )
    }
}
