/*
 * Renders the favourites screen as one lazy list passed to LevelScaffold. The list holds a header
 * image, then either an empty state or a row of category chips followed by content for the chosen
 * category. For "All", that content is a recently added row plus a preview of up to four cards per
 * category. For any other category, it is that category's activities split into series and single
 * items. Every piece of data comes from FavoriteScreenUiState and every action goes up through
 * callbacks, so the composables here keep no state beyond remembered scroll positions. Card sizes
 * are computed once from the levelContext screen dimensions in FavoritesScreen and passed down to
 * each section.
 */
package level.game.feature_favourites.presentation

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.ApiLoader
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.meditationTopBg
import level.game.level_core.ui.levelCompactTypography
import unnamed.levelContext

/**
 * Entry composable of the screen. It builds the list content as a LazyListScope lambda and hands
 * it to LevelScaffold as content. When favoriteScreenUiState.isLoading is true, it draws ApiLoader
 * over the scaffold.
 */
@Composable
fun FavoritesScreen(
    eventHelper: EventHelper,
    onBack: () -> Unit,
    onCategorySelected: (String) -> Unit,
    deselectCategory: () -> Unit,
    onActivityClicked: (ActivityResponse) -> Unit,
    favoriteScreenUiState: FavoriteScreenUiState,
    onRemovedFromFavs: (ActivityResponse) -> Unit,
    startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    deleteActivity: (Context, ActivityResponse) -> Unit,
    onShareActivity: (Context, ActivityResponse) -> Unit,
    navigateToPremium: () -> Unit
) {
    val levelContext = levelContext()
    // The header takes 20% of the screen height; on an 800.dp tall screen that is 160.dp, used
    // both as the Box height and as the gradient height in FavoritesScreenHeader.
    val headerHeight: Dp = (levelContext.screenHeight * 0.20f)


    // Falls back to levelCompactTypography when levelContext has none, so every child below
    // receives a non-null Typography.
    val typography = levelContext.typography ?: levelCompactTypography

    // Vertical card dimensions are shared by the recent row, the per-category previews and the
    // series row of a selected category; the rectangle dimensions below are used only for single
    // activities.
    val verticalCardWidth = levelContext.screenWidth.getWidthFor(ActivityCardType.VERTICAL_CARD)
    val verticalCardHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.VERTICAL_CARD)

    val singleItemCardWidth = levelContext.screenWidth.getWidthFor(ActivityCardType.RECTANGLE_CARD)

    val singleItemCardHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.RECTANGLE_CARD)

    // Items are emitted in order: header first, then either the empty state alone, or the chip
    // row, the category content and a closing 40.dp spacer. The paddingValues passed in by the
    // scaffold are not applied to any item.
    val favoritesContent: LazyListScope.(PaddingValues) -> Unit = { paddingValues ->

        item {
            FavoritesScreenHeader(headerHeight, typography, onBack)
        }
        val hasCategoryData = favoriteScreenUiState.favoriteCategories.any {
            it.data.isNotEmpty()
        }

        if (!hasCategoryData && favoriteScreenUiState.recentFavorite.isEmpty()) {
            item {
                EmptyFavorites(
                    Modifier.fillMaxWidth().border(1.dp, Color.Transparent),
                    typography
                )
            }
        } else {
            item {
                // Chip labels follow the order of favoriteCategories; the "All" chip is emitted
                // before them as a separate item.
                val items = favoriteScreenUiState.favoriteCategories.map { it.category }
                LazyRow(
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(horizontal = 18.dp),
                    modifier = Modifier.padding(top = 15.dp)
                ) {
                    item {
                        // The "All" chip calls deselectCategory before onCategorySelected("All"),
                        // so whatever deselection does runs first. Category chips call only
                        // onCategorySelected with their own label.
                        CategoryBox(
                            "All",
                            {
                                deselectCategory()
                                onCategorySelected("All")
                            }, typography = typography
                        )
                    }
                    items(items.size) { index ->
                        Row {
                            // The LazyRow has no spacing arrangement, so each chip carries its own
                            // leading gap: 10.dp after "All" for index 0 and 25.dp before every
                            // later chip.
                            Spacer(modifier = Modifier.width(if (index == 0) 10.dp else 25.dp))
                            CategoryBox(items[index], onCategorySelected, typography = typography)
                        }
                    }
                }
            }
            // Compared with the literal "All", which is the same string the "All" chip sends, so
            // both must keep identical text for the chip to open this branch.
            if (favoriteScreenUiState.selectedCategory == "All") {
                val width = levelContext.screenWidth / 8
                item {
                    RecentSection(
                        favoriteScreenUiState.recentFavorite,
                        verticalCardHeight,
                        verticalCardWidth,
                        onActivityClicked,
                        typography,
                        onRemovedFromFavs,
                    )
                }
                // One lazy item per category, each composed only when scrolled into view.
                // onCategorySelected is passed as the "see all" action, so tapping it selects that
                // category exactly as its chip would.
                items(favoriteScreenUiState.favoriteCategories.size) { index ->
                    AllCategorySection(
                        favoriteScreenUiState.favoriteCategories[index].category,
                        favoriteScreenUiState.favoriteCategories[index].data,
                        onActivityClicked,
                        verticalCardHeight,
                        verticalCardWidth,
                        typography,
                        onRemovedFromFavs,
                        onCategorySelected
                    )
                }
            } else {
                item {
                    // The selected category's list is looked up in the data map by name. A missing
                    // key gives null, which orEmpty turns into an empty list, so
                    // SelectedCategoryItems then draws neither of its blocks.
                    val categoryData = favoriteScreenUiState.data[favoriteScreenUiState.selectedCategory]
                    SelectedCategoryItems(
                        categoryData.orEmpty(),
                        verticalCardWidth,
                        verticalCardHeight,
                        singleItemCardWidth,
                        singleItemCardHeight,
                        typography,
                        onActivityClicked,
                        favoriteScreenUiState.selectedCategory,
                        onRemovedFromFavs,
                        eventHelper,
                        startDownload,
                        downloadMap,
                        deleteActivity,
                        onShareActivity,
                        navigateToPremium,
                    )
                }
            }
            item {
                SpacerHeight40()
            }
        }
    }

    // The Box stacks its children, and ApiLoader comes after the scaffold, so while loading it is
    // drawn on top of the list rather than replacing it.
    Box {
        // The top bar uses darkBackground at 90% opacity and the bottom bar slot is an empty
        // lambda; back presses in the bar and in the header both go to the same onBack.
        LevelScaffold(
            backgroundColor = darkBackground,
            title = { Text(text = "Favorites", color = Color.White, style = typography.titleMedium) },
            contentColor = Color.White,
            topBarColor = darkBackground.copy(alpha = 0.9f),
            onBack = { onBack() },
            bottomBar = { },
            content = favoritesContent,
            lazyListState = rememberLazyListState(),
            topPadding = 0.dp,
        )
        if (favoriteScreenUiState.isLoading)
            ApiLoader()

    }


}

/**
 * Shows recentFavorite as a horizontally scrolling row of vertical cards under a "Recently Added"
 * title on the meditationTopBg band. An empty list still draws the title and the band.
 */
@Composable
fun RecentSection(
    recentFavorite: List<ActivityResponse>,
    verticalCardHeight: Dp,
    verticalCardWidth: Dp,
    onActivityClicked: (ActivityResponse) -> Unit,
    typography: Typography,
    onRemovedFromFavs: (ActivityResponse) -> Unit
) {
    // Plain numbers turned into dp below: 60.dp of padding above the title, and 20.dp used both as
    // bottom padding and as the gap between title and row.
    val TITLE_TOP_PADDING = 60
    val ITEMS_SPACING = 20
    Column(
        Modifier
            .background(meditationTopBg)
            .padding(top = TITLE_TOP_PADDING.dp, bottom = ITEMS_SPACING.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ITEMS_SPACING.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Recently Added",
            modifier = Modifier.padding(start = 18.dp),
            color = Color.White,
            style = typography.headlineSmall
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            items(recentFavorite) { activity ->
                SeriesCardItem(
                    activity,
                    onActivityClicked,
                    verticalCardHeight,
                    verticalCardWidth,
                    typography,
                    onRemovedFromFavs
                )
            }
        }

    }

}


/**
 * The Box fixes the header height and paints darkBackground behind HeaderWithGradient, which
 * receives the same height and gradient colour so the image fades into the screen background.
 */
@Composable
private fun FavoritesScreenHeader(
    headerHeight: Dp,
    typography: Typography,
    onBack: () -> Unit
) {
    Box(modifier = Modifier
        .height(headerHeight)
        .background(darkBackground),) {
        HeaderWithGradient(
            imageRes = level.game.level_resources.R.drawable.my_favorites_header,
            gradientColor = darkBackground,
            height = headerHeight,
           )
    }
}

/**
 * A fixed 37.dp tall pill. Tapping it passes its own label back, so one callback can serve every
 * chip in the row.
 */
@Composable
private fun CategoryBox(
    category: String,
    onClick: (String) -> Unit, typography: Typography
) {
    // clip, background and border all use the same 20.dp rounded shape so the fill, outline and
    // clipped area line up. bounceClick comes first in the chain, so its click handling wraps the
    // whole chip.
    val boxModifier = Modifier
        .bounceClick(
            onClick =  {onClick(category)}

        )
        .clip(RoundedCornerShape(20.dp))
        .height(37.dp)
        .background(activityCardBackgroundColor, RoundedCornerShape(20.dp))
        .border(1.5.dp, darkBorder, RoundedCornerShape(20.dp))

    Box(modifier = boxModifier) {
        Text(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(12.dp),
            color = Color.White,
            text = category,
            style = typography.bodySmall

        )
    }
}

/**
 * One category preview: a title row and a horizontal row of at most four cards. "see all" appears
 * only when there are more than four activities. With 5 activities there are four cards plus the
 * link; with exactly 4 there are four cards and no link.
 */
@Composable
internal fun AllCategorySection(

    category: String,
    activities: List<ActivityResponse>,
    onActivityClicked: (ActivityResponse) -> Unit,
    verticalCardHeight: Dp,
    verticalCardWidth: Dp,
    typography: Typography,
    onRemovedFromFavs: (ActivityResponse) -> Unit,
    onSeeAllClicked: (String) -> Unit
) {
    val ITEMS_SPACING = 20
    Column(
        verticalArrangement = Arrangement.spacedBy(ITEMS_SPACING.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // This spacer is the column's first child, so it adds to the 20.dp spacedBy gap: the title
        // row sits 40.dp below the previous section.
        SpacerHeight20()
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = category,
                modifier = Modifier.padding(start = 18.dp),
                color = Color.White,
                style = typography.headlineSmall

            )
            if (activities.size > 4) {
                Text(
                    text = "see all",
                    modifier = Modifier
                        .padding(end = ITEMS_SPACING.dp)
                        .alignByBaseline()
                        .clickable {
                            // Passes the section's category name, which FavoritesScreen wires to
                            // onCategorySelected.
                            onSeeAllClicked(category)
                        }, color = Color.White,
                    style = typography.bodySmall

                )
            }
        }

        LazyRow(
            contentPadding = PaddingValues(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Only the first four activities are shown; the rest are reached through "see all"
            items(activities.take(4)) { activity ->
                SeriesCardItem(
                    activity,
                    onActivityClicked,
                    verticalCardHeight,
                    verticalCardWidth,
                    typography,
                    onRemovedFromFavs
                )
            }
        }
    }
}

/**
 * Lists one selected category's favourites in two blocks. Activities with a positive seriesId form
 * a horizontal row of vertical cards under "<category> Series". The rest form a vertical stack of
 * RectangleActivityCards with download, delete, share and favourite actions. A block, including
 * its spacer and title, is left out entirely when its half of the split is empty.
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
    onRemovedFromFavs: (ActivityResponse) -> Unit,
    eventHelper: EventHelper,
    startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    deleteActivity: (Context, ActivityResponse) -> Unit,
    onShareActivity: (Context, ActivityResponse) -> Unit,
    navigateToPremium: () -> Unit,
) {
    val context = LocalContext.current
    val levelContext = levelContext()
    // Series activities (positive series id) first, single activities second
    val activities = activities.partition { !(it.seriesId!! <= 0 ) }
    Log.i("sdfghjk", activities.second.toString())
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (activities.first.isNotEmpty()) {
            SpacerHeight40()

            Text(
                text = "$category Series",
                modifier = Modifier.padding(start = 18.dp),
                color = Color.White,
                style = typography.headlineSmall

            )
            SpacerHeight20()

            val seriesList = activities.first

            LazyRow(
                contentPadding = PaddingValues(horizontal = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // Series cards get the vertical card size passed in as seriesCardItemWidth and
                // seriesCardItemHeight, the same size FavoritesScreen uses for its other rows.
                items(seriesList) { series ->
                    SeriesCardItem(
                        series,
                        onActivityClicked,
                        seriesCardItemHeight,
                        seriesCardItemWidth,
                        typography,
                        onRemovedFromFavs
                    )
                }
            }
        }
        if (activities.second.isNotEmpty()) {
            SpacerHeight40()

            Text(
                text = category,
                modifier = Modifier.padding(start = 18.dp),
                color = Color.White,
                style = typography.headlineSmall

            )
            SpacerHeight20()

            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A plain for loop inside a Column, so every single activity is composed at once
                // rather than lazily.
                for(activity in activities.second) {
                    // Despite its name, isCompleted holds the activity name, or an empty string
                    // when the name is null; it is only passed to the card as subSection.
                    val isCompleted = activity.name ?: ""
                    // Activities whose activityType is 4 get showDownload false; every other type
                    // shows the download control.
                    val showCategoryName = activity.activityType != 4
                    val categoryName = activity.getFormattedCategoryStringForThisActivity()
                    // downloadMap is keyed by activity id; an id with no entry is shown as
                    // NotDownloaded. On a download tap, startDownload receives a
                    // DownloadStatusHandler built from levelContext, context, navigateToPremium
                    // and startDownload itself.
                    val downloadProgress =
                        downloadMap[activity.id] ?: DownloadProgress.NotDownloaded

                    // Both removal callbacks show a short toast before calling onRemovedFromFavs.
                    // The category "Sleep Stories" is written as "Sleep Story removed from
                    // favorites", while any other category name is used unchanged. Delete does not
                    // call deleteActivity directly; it opens levelContext's delete dialog with a
                    // DeleteActivityAction wrapping it as confirmAction. The trailing lambda is
                    // left empty.
                    RectangleActivityCard(
                        showFavIcon = true,
                        onActivityClicked = onActivityClicked,
                        cardHeight = singleItemCardHeight,
                        cardWidth = singleItemCardWidth,
                        activity = activity,
                        typography = typography,
                        category = categoryName,
                        onRemovedFromFavs = {
                            Toast.makeText(
                                context,
                                "${
                                    if (categoryName == "Sleep Stories") "Sleep Story" else categoryName
                                } removed from favorites",
                                Toast.LENGTH_SHORT
                            ).show()
                            onRemovedFromFavs(activity)
                        },

                        eventHelper = eventHelper,
                        imFrom = "My Favorite",
                        subSection = isCompleted,
                        onDownloadClicked = { activity ->
                            startDownload(
                                context,
                                DownloadStatusHandler(levelContext, context, navigateToPremium, startDownload, activity),
                                activity
                            )
                        },
                        onDelete = { activity ->
                            levelContext.toggleActivityDeleteDialog(true, confirmAction = DeleteActivityAction(deleteActivity, context, activity))
                        },
                        onFavouritesClicked = { activity ->
                            Toast.makeText(
                                context,
                                "${
                                    if (activity.getFormattedCategoryStringForThisActivity() == "Sleep Stories") "Sleep Story" else activity.getFormattedCategoryStringForThisActivity()
                                } removed from favorites",
                                Toast.LENGTH_SHORT
                            ).show()
                            onRemovedFromFavs(activity)
                        },
                        onShareClicked = { activity ->
                            onShareActivity(
                                context,
                                activity
                            )
                        },
                        downloadProgress = downloadProgress,
                        showDownload = showCategoryName
                    ) {

                    }
                }
            }
        }
    }
}

@Composable
private fun ActivitiesSection(
    verticalCardHeight: Dp,
    verticalCardWidth: Dp,
    onActivityClicked: (ActivityResponse) -> Unit,
    typography: Typography,
    favoriteActivities: List<ActivityResponse>,
    category: String
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        items(favoriteActivities.size) { index ->
            val activity = favoriteActivities[index] // Get the item at the specified index
            VerticalActivityCard(
                onActivityClicked = onActivityClicked,
                cardHeight = verticalCardHeight,
                cardWidth = verticalCardWidth,
                activity = activity,
                typography = typography,
            )
        }
    }
}

/**
 * Shown when there are no favourites at all. Because background comes before offset in the chain,
 * the dark background stays in the column's own bounds while the texts and image are drawn 60.dp
 * lower. The offset does not change the space the item takes in the list.
 */
@Composable
fun EmptyFavorites(modifier: Modifier, typography: Typography) {

    Column(
        modifier
            .background(darkBackground)
            .offset(y = 60.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Oops! It looks like there's nothing in your\nfavorites.",
            modifier = Modifier.padding(horizontal = 30.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
            style = typography.titleSmall

        )
        SpacerHeight40()
        // A fixed 300.dp square illustration between the two messages, each separated by 40.dp
        // spacers.
        Image(
            painterResource(level.game.level_resources.R.drawable.empty_fav_downloads),
            "",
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

/** A favourite as a vertical card whose heart removes it from the favourites. */
@Composable
private fun SeriesCardItem(
    activity: ActivityResponse,
    onActivityClicked: (ActivityResponse) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp,
    typography: Typography,
    onRemovedFromFavs: (ActivityResponse) -> Unit
) {
    // seriesCount falls back to 0 when totalActivities is null. The heart callback is wrapped so
    // it reports this card's own activity to onRemovedFromFavs.
    VerticalActivityCard(
        onActivityClicked = onActivityClicked,
        cardHeight = cardHeight,
        cardWidth = cardWidth,
        activity = activity,
        typography = typography,
        category = activity.getFormattedCategoryStringForThisActivity(),
        seriesCount = activity.totalActivities ?: 0,
        showFavIcon = true,
        onRemovedFromFavs = { onRemovedFromFavs(activity) }
    )
}
