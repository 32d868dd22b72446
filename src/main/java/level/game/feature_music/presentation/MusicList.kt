/*
 * Builds the music screen UI. MusicList sizes its cards from the screen dimensions and wraps
 * everything in a LevelScaffold with a top menu. It then hands the scaffold's lazy list to
 * musicScreenContent, which adds the header, category chips, a top block, the trending section and
 * a closing banner as separate list items. All of these read from MusicScreenState. TopSection
 * stacks the continue-playing and recommendation rows over the playlist row, with a circles strip
 * overlapping the seam between them, and IncompletePlaylistItem draws one partly played playlist
 * with a progress bar. The only state held here is a remembered scroll state, interaction source
 * and derived progress value, and every tap leaves through the callbacks.
 */
package level.game.feature_music.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import level.game.feature_music.data.MusicPlaylistItem
import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.components.LevelMadeMindfullyBanner
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.components.TopMenu
import level.game.level_core.components.CategoriesSection
import level.game.level_core.components.HeaderWithCategories
import level.game.level_core.components.RecommendedForYouCard
import level.game.level_core.components.TrendingActivityCard
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.CategoryDetails
import level.game.level_core.data.ContinuedCategory
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.LoadInsideImageForUrlOrDefaultImage
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.inverseLerp
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryWriteButtonBg
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.secondaryContainer
import level.game.level_core.ui.levelCompactTypography

import unnamed.levelContext

/**
 * Entry composable for the screen. It takes its data from musicScreenState and
 * trendingFavoritesMap, and every navigation decision goes out through the lambdas, so the caller
 * owns where each tap leads.
 */
@Composable
fun MusicList(
    musicPadding: Dp,
    onEvent: (MusicScreenEvents) -> Unit,
    navigateToPlayer: (favoriteActivity: ActivityResponse, category: String, categoryScreen: String) -> Unit,
    musicScreenState: MusicScreenState,
    navigateToCategoryDetails: (category: String, imageUrl: String) -> Unit,
    trendingFavoritesMap: Map<Int, Boolean>,
    navigateToSearch: (search: String) -> Unit,
    onBack: () -> Unit,
    navigateToDownloads: () -> Unit,
    navigateToFavorites: () -> Unit,
    navigateToPlayerFromCategory: (
        category: String,
        imageUrl: String,
        categoryScreen: String
    ) -> Unit,
    isPlaying: Boolean,
    progress: Long,
    duration: Long,
    imageUrl: String,
    activityName: String,
    activityCategory: String,
    navigateToContinuePlaying: (fromInside: Boolean, player: String, categoryScreen: String) -> Unit,
    onClose: () -> Unit,
    onReverse: () -> Unit,
    onForward: () -> Unit,
    onPlayPause: () -> Unit,
    navigateToCategoryList: (title: String, thumbnailUrl: String) -> Unit,
    seeAllClicked: (title: String, activities: List<ActivityResponse>) -> Unit
) {
    // All card sizes below are fractions of the screen size reported by levelContext, so they
    // scale with the device instead of using fixed dp values.
    val context = levelContext()
    // For example, a screen 800 dp tall and 400 dp wide gives continue-playing cards 144 dp tall
    // and 152 dp wide.
    val continueCardHeight = context.screenHeight * 0.18f
    val continueCardWidth = context.screenWidth * 0.38f
    // Playlist cards use the CATEGORY_CARD height and width from the shared sizing helpers.
    val cardHeight = context.screenHeight.getHeightFor(ActivityCardType.CATEGORY_CARD)
    // One eighth of the screen width, such as 50 dp on a 400 dp wide screen, used as the circle
    // size of the strip under the top block.
    val circleDiameter = context.screenWidth / 8
    val cardWidth = context.screenWidth.getWidthFor(ActivityCardType.CATEGORY_CARD)
    val headerHeight = getHeaderHeight(context.screenHeight)
    // Falls back to the compact typography when the context supplies none, so the text styles used
    // below always come from a non-null Typography.
    val typography = context.typography ?: levelCompactTypography
    // Remembered here and handed to the scaffold, so the scroll position survives recomposition of
    // this function.
    val lazyListState = rememberLazyListState()

    // The scaffold owns the lazy list and runs its content lambda in LazyListScope, which is why
    // musicScreenContent is written as an extension on that scope; musicPadding becomes the list's
    // bottom padding.
    LevelScaffold(
        title = {
            Text(
                text = "Music",
                style = typography.titleMedium,
                color = Color.White
            )
        },
        onBack = onBack,
        backgroundColor = darkBackground,
        topBarColor = darkBackground,
        bottomPadding = musicPadding,
        lazyListState = lazyListState,
        contentColor = Color.White,
        actions = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                SpacerWidth20()
                // The likes entry of the top menu is wired to navigateToFavorites, the downloads
                // entry to navigateToDownloads.
                TopMenu(
                    navigateToDownloads = { navigateToDownloads() },
                    navigateToLikes = { navigateToFavorites() },
                )
                SpacerWidth10()
            }
        },
        content = {
            musicScreenContent(
                headerHeight = headerHeight,
                musicScreenState = musicScreenState,
                typography = typography,
                navigateToSearch = navigateToSearch,
                continueCardHeight = continueCardHeight,
                continueCardWidth = continueCardWidth,
                circleDiameter = circleDiameter,
                cardHeight = cardHeight,
                cardWidth = cardWidth,
                navigateToCategoryDetails = navigateToCategoryDetails,
                onEvent = onEvent,
                trendingFavoritesMap = trendingFavoritesMap,
                onTrendingItemClicked = navigateToCategoryList,
                onActivityClicked = navigateToPlayer,
                navigateToPlayerFromCategory = navigateToPlayerFromCategory,
                seeAllClicked = seeAllClicked,
            )
        },
    )

}

/**
 * Adds the screen's rows as separate lazy items in a fixed order: header, categories, top block,
 * divider, trending, divider, banner. Only items near the viewport are composed, but each item
 * composes its whole content at once, including every card of the trending section.
 */
private fun LazyListScope.musicScreenContent(
    headerHeight: Dp,
    musicScreenState: MusicScreenState,
    typography: Typography,
    navigateToSearch: (search: String) -> Unit,
    continueCardHeight: Dp,
    continueCardWidth: Dp,
    circleDiameter: Dp,
    cardHeight: Dp,
    cardWidth: Dp,
    navigateToCategoryDetails: (category: String, imageUrl: String) -> Unit,
    onEvent: (MusicScreenEvents) -> Unit,
    trendingFavoritesMap: Map<Int, Boolean>,
    onTrendingItemClicked: (category: String, imageUrl: String) -> Unit,
    onActivityClicked: (
        favoriteActivity: ActivityResponse,
        category: String,
        categoryScreen: String
    ) -> Unit,
    navigateToPlayerFromCategory: (category: String, imageUrl: String, categoryScreen: String) -> Unit,
    seeAllClicked: (title: String, activities: List<ActivityResponse>) -> Unit
) {
    item {
        // The header's search box opens search with an empty query, and the header is given an
        // empty title.
        HeaderWithCategories(
            headerHeight = headerHeight,
            headerImage = level.game.level_resources.R.drawable.music_screen_header,
            backgroundColor = darkBackground,
            title = "",
            typography = typography,
            searchHint = stringResource(id = level.game.level_resources.R.string.searchForMusic),
            onSearchClick = { navigateToSearch("") },
            categories = musicScreenState.categories,
        )
    }

    item {
        Row(
            verticalAlignment = Alignment.Top
        ) {
            SpacerWidth20()
            // A tapped category is passed straight to navigateToSearch, so choosing a chip starts
            // a search for that category name; no chip is preselected because selectedCategory is
            // empty.
            CategoriesSection(
                categories = musicScreenState.categories,
                onCategoryClicked = navigateToSearch,
                selectedCategory = "",
                typography = typography,
                showAllCategories = false,
            )
        }
    }

    item {
        // The continue-playing callback forwards its three values unchanged and in the same order
        // to navigateToPlayerFromCategory.
        TopSection(
            playlistCardWidth = cardWidth,
            playlistCardHeight = cardHeight,
            playlists = musicScreenState.playlists,
            incompletePlaylists = musicScreenState.incompletePlaylists,
            continuePlayingCardHeight = continueCardHeight,
            continuePlayingCardWidth = continueCardWidth,
            typography = typography,
            circleDiameter = circleDiameter,
            recommendations = musicScreenState.recommendActivities,
            onCategoryClicked = navigateToCategoryDetails,
            onActivityClicked = onActivityClicked,
            onContinuePlayingCardClicked = { category, playQueue, playQueueScreen ->
                navigateToPlayerFromCategory(
                    category,
                    playQueue,
                    playQueueScreen
                )
            },
        )
    }

    // A 4 dp divider in the background colour that acts as plain spacing between the top block and
    // the trending section.
    item {
        Divider(color = darkBackground, modifier = Modifier.height(4.dp))
    }

    item {
        // With no current trending item this lazy item stays in the list but draws nothing, so
        // neither the section nor its See all link appears. Favourite taps go out as
        // OnFavoriteToggle events, and the filled state comes back through trendingFavoritesMap
        // rather than being kept here.
        musicScreenState.currentTrendingItem?.let { trendingItem ->
            TrendingActivitySection(
                trendingItem = trendingItem,
                onFavoriteClicked = {
                    onEvent(
                        MusicScreenEvents.OnFavoriteToggle(it)
                    )
                },
                trendingActivities = musicScreenState.activitiesForTrendingItem,
                typography = typography,
                favoritesMap = trendingFavoritesMap,
                onTrendingItemClicked = onTrendingItemClicked,
                onActivityClicked = onActivityClicked
            )
            // See all hands over the trending category name together with the same activity list
            // the section shows.
            Text(
                text = "See all",
                color = Color.White,
                modifier = Modifier
                    .padding(20.dp)
                    .clickable { seeAllClicked(trendingItem.category, musicScreenState.activitiesForTrendingItem) }
            )
        }
    }
    item {
        Divider(color = darkBackground, modifier = Modifier.height(4.dp))
    }

    item {
        // Closing banner after the last section.
        LevelMadeMindfullyBanner(
            typography = typography
        )
    }
}

/**
 * Lays out the continue-playing row and recommendations on a dark block above the playlist row.
 * The block's Box has zIndex 5 and the playlist section has 1. That lets the circles strip, pushed
 * 20 dp below the box's bottom edge, draw over the top of the playlist section rather than under
 * it.
 */
@Composable
private fun TopSection(
    playlistCardWidth: Dp,
    playlistCardHeight: Dp,
    playlists: List<MusicPlaylistItem>,
    incompletePlaylists: List<ContinuedCategory>,
    continuePlayingCardHeight: Dp,
    continuePlayingCardWidth: Dp,
    typography: Typography,
    circleDiameter: Dp,
    recommendations: List<ActivityResponse>,
    onCategoryClicked: (category: String, imageUrl: String) -> Unit,
    onActivityClicked: (
        activity: ActivityResponse,
        category: String,
        screen: String
    ) -> Unit,
    onContinuePlayingCardClicked: (
        category: String,
        playQueue: String,
        playQueueScreen: String,
    ) -> Unit,
) {
    Column {
        Box(
            modifier = Modifier
                .zIndex(5f)
                .background(darkBackground)
        ) {
            Column(
                modifier = Modifier
                    .zIndex(1f)
                    .background(darkBackground)
                    .padding(vertical = 20.dp),
            ) {
                // Called even with no incomplete playlists, in which case it composes an empty row
                // and no heading. Each card tap becomes the category plus the fixed values "Music"
                // and "Continue Played".
                ContinuePlayingSection(
                    playlists = incompletePlaylists,
                    continuePlayingCardWidth = continuePlayingCardWidth,
                    continuePlayingCardHeight = continuePlayingCardHeight,
                    onContinuePlayingCardClicked = { category ->
                        onContinuePlayingCardClicked(
                            category,
                            "Music",
                            "Continue Played"
                        )
                    },
                    typography = typography
                )
                // The 40 dp gap only separates continue cards from recommendations, so with no
                // continue cards the recommendations start right after the block's top padding.
                if (incompletePlaylists.isNotEmpty()) {
                    SpacerHeight40()
                }
                // Recommendation taps open the activity with category "Music" and screen label
                // "Music Trending".
                if (recommendations.isNotEmpty()) {
                    RecommendedForYouCard(
                        recommendations = recommendations,
                        typography = typography,
                        onNavigateToDetails = { activity ->
                            onActivityClicked(
                                activity,
                                "Music",
                                "Music Trending"
                            )
                        },
                    )
                }
            }
            // The circles strip and the lighter playlist background below share this condition.
            // With both lists empty, the dark block shrinks to its padding, no strip is drawn, and
            // the playlists keep the dark background.
            if (incompletePlaylists.isNotEmpty() || recommendations.isNotEmpty()) {
                SpacerHeight20()
                // Aligned to the box's bottom centre and offset 20 dp down, so half-overlapping
                // circles straddle the edge between the two sections.
                HalfFullCirclesRow(
                    circleSize = circleDiameter,
                    modifier = Modifier
                        .offset(y = 20.dp)
                        .align(Alignment.BottomCenter)
                        .zIndex(10f)
                )
            }
        }

        // Its background switches to secondaryContainer only when the top block shows content,
        // matching the strip drawn above it.
        PlaylistSection(
            modifier = Modifier
                .zIndex(1f)
                .then(
                    if (incompletePlaylists.isNotEmpty() || recommendations.isNotEmpty()) {
                        Modifier.background(secondaryContainer)
                    } else {
                        Modifier.background(darkBackground)
                    }
                ),
            playlistCardHeight = playlistCardHeight,
            playlistCardWidth = playlistCardWidth,
            typography = typography,
            playlists = playlists,
            onCategoryClicked = onCategoryClicked
        )
    }
}

/**
 * Shows a "Continue Playing" heading and one horizontally scrolling card per partly played
 * playlist. The heading and its 20 dp spacer appear only when the list has entries, and each card
 * reports just its category string.
 */
@Composable
private fun ContinuePlayingSection(
    playlists: List<ContinuedCategory>,
    typography: Typography,
    continuePlayingCardWidth: Dp,
    continuePlayingCardHeight: Dp,
    onContinuePlayingCardClicked: (category: String) -> Unit
) {
    // The 10 dp spacing applies between every child present, including the leading spacer.
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        if (playlists.isNotEmpty()) {
            SpacerHeight20()
            Text(
                text = "Continue Playing",
                style = typography.displaySmall,
                color = Color.White,
                modifier = Modifier
                    .padding(start = 20.dp)
            )
        }
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // No key is given, so cards are identified by position and a reordered list reuses
            // cards by index.
            items(playlists) { playlist ->
                IncompletePlaylistItem(
                    onClick = onContinuePlayingCardClicked,
                    incompletePlaylist = playlist,
                    cardWidth = continuePlayingCardWidth,
                    cardHeight = continuePlayingCardHeight,
                    typography = typography
                )
            }
        }
    }
}

/**
 * Shows the "Music Playlists" heading when there are playlists, followed by a horizontally
 * scrolling row of playlist cards. The caller's modifier supplies the background and stacking
 * order.
 */
@Composable
private fun PlaylistSection(
    modifier: Modifier = Modifier,
    playlistCardHeight: Dp,
    playlistCardWidth: Dp,
    typography: Typography,
    playlists: List<MusicPlaylistItem>,
    onCategoryClicked: (category: String, imageUrl: String) -> Unit
) {
    Box(modifier = modifier) {
        Column(
            modifier = Modifier.padding(top = 40.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // With an empty list the heading is skipped, but the 40 dp top and 20 dp bottom
            // padding still give the section height.
            if (playlists.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Music Playlists",
                        style = typography.headlineSmall,
                        color = Color.White
                    )
                }
            }

            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // One PlaylistItemContent is built on each run of the row's content block, holding
                // the whole list, the click callback and the card size. Each item then passes its
                // own LazyItemScope and index to it.
                val playlistItem = PlaylistItemContent(
                    playlists,
                    onCategoryClicked,
                    playlistCardWidth,
                    playlistCardHeight,
                    typography
                )
                // Indices run from 0 until playlists.size, so an empty list produces no items.
                items(playlists.size) { index -> playlistItem.Content(this, index) }
            }
        }
    }
}

/**
 * Card for one partly played playlist: a thumbnail with a progress bar along its bottom edge, then
 * a label, the category name and a song and XP count. Both the whole card and the image call
 * onClick with the category.
 */
@Composable
internal fun IncompletePlaylistItem(
    onClick: (category: String) -> Unit,
    incompletePlaylist: ContinuedCategory,
    cardWidth: Dp,
    cardHeight: Dp,
    typography: Typography
) {
    // Share of the playlist's activities already completed, in 0..1
    val completedPercent by remember(incompletePlaylist) {
        // Keyed on the playlist, so the fraction is recomputed only when an unequal
        // ContinuedCategory is passed in, and it is read lazily inside the progress bar's lambda.
        // If inverseLerp maps completedActivities from the range 0 to totalActivities, then 4 of
        // 10 completed gives 0.4, a bar 40% filled.
        derivedStateOf {
            inverseLerp(
                0f,
                incompletePlaylist.totalActivities,
                incompletePlaylist.completedActivities
            )
        }
    }

    // A dedicated interaction source with null indication gives the card-wide click no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = Modifier
            .width(cardWidth)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                onClick(incompletePlaylist.category)
            },
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Box {
            // The playlist's thumbnail URL, passed to the image loader below.
            val isThumbnail = incompletePlaylist.thumbnailUrl
            // The image has its own clickable with default indication, so taps on the image show
            // feedback and are handled there, while taps on the text below go through the card's
            // silent handler; both send the same category.
            LoadInsideImageForUrlOrDefaultImage(
                modifier = Modifier
                    .width(cardWidth)
                    .height(cardHeight)
                    .clip(
                        RoundedCornerShape(
                            topStart = 20.dp,
                            topEnd = 20.dp
                        )
                    )
                    .clickable {
                        onClick(incompletePlaylist.category)
                    },
                imageUrl = isThumbnail,
                activityType = 3
            )
            // progress bar
            LinearProgressIndicator(
                progress = {
                    completedPercent
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .height(3.dp),
                color = levelYellow,
                trackColor = Color.Transparent,
                strokeCap = StrokeCap.Round
            )
        }
        // A fixed "Playlist" label above the name.
        Text(
            text = "Playlist",
            style = typography.bodySmall,
            color = diaryWriteButtonBg
        )
        // Long category names are cut to one line with an ellipsis.
        Text(
            text = incompletePlaylist.category,
            style = typography.titleSmall,
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.fillMaxWidth()
        )
        // For example, 12 activities and 240 XP read "12 songs • 240 XP".
        Text(
            text = "${incompletePlaylist.totalActivities} songs • ${incompletePlaylist.totalXp} XP",
            style = typography.labelSmall,
            color = Color.White
        )
    }
}

/**
 * Shows the trending category title followed by every trending activity in a plain Column inside
 * one lazy item, so all the cards are composed together rather than lazily.
 */
@Composable
private fun TrendingActivitySection(
    trendingItem: CategoryDetails,
    trendingActivities: List<ActivityResponse>,
    typography: Typography,
    favoritesMap: Map<Int, Boolean> = emptyMap(),
    onFavoriteClicked: (ActivityResponse) -> Unit,
    onTrendingItemClicked: (category: String, imageUrl: String) -> Unit,
    onActivityClicked: (activity: ActivityResponse, category: String, screen: String) -> Unit
) {
    // The trending category's title opens the whole category; each of its activities opens on
    // its own.
    Column {
        Text(
            text = trendingItem.category,
            style = typography.headlineSmall,
            color = Color.White,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .clickable { onTrendingItemClicked(trendingItem.category, trendingItem.thumbnailUrl) }
        )
        // An activity whose id is missing from favoritesMap counts as not favourite. Taps open the
        // activity with category "Music" and screen label "Trending".
        trendingActivities.forEach { activity ->
            TrendingActivityCard(
                activity = activity,
                isFavorite = favoritesMap[activity.id] == true,
                onFavoriteClick = onFavoriteClicked,
                typography = typography,
                onActivityClicked = { onActivityClicked(it, "Music", "Trending") }
            )
        }
    }
}
