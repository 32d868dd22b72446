/*
 * Builds the sleep series screen in Compose as one scrolling list: a header image, an options row,
 * the series title, then one rectangle card per series entry. SleepSeriesScreen reads screen size
 * and typography from levelContext and turns them into Dp sizes. It then hands these to
 * LevelScaffold, whose content lambda fills the lazy list through the LazyListScope extension
 * seriesScreenContent. Card clicks go back to the caller through onSeriesItemClicked.
 * SeriesCoachSection separately lays out a title, a coach name and an HTML description shown by a
 * platform TextView.
 */
package level.game.feature_sleep.presentation

import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.OptionsSection
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * All sizes are fractions of the screen. For example, an 800dp by 400dp screen gives a 240dp
 * header and a 72dp coach image size.
 */
@Composable
fun SleepSeriesScreen(
    eventHelper: EventHelper,
    seriesScreenState: SleepSeriesScreenState,
    onBack: () -> Unit,
    onSeriesItemClicked: (ActivityResponse) -> Unit,
) {
    // The list state is remembered so the scroll position survives recomposition, and it is shared
    // with the scaffold that owns the list.
    val lazyState = rememberLazyListState()
    val context = levelContext()
    // When the context supplies no typography, the compact level typography is used instead.
    val typography = context.typography ?: levelCompactTypography
    val headerImageHeight = context.screenHeight * 0.3f
    // get card height and width to use for series options!
    val seriesItemCardHeight = context.screenHeight.getHeightFor(ActivityCardType.RECTANGLE_CARD)
    // Width and height both come from the RECTANGLE_CARD type, so every series card in the list
    // gets the same size.
    val seriesItemCardWidth = context.screenWidth.getWidthFor(ActivityCardType.RECTANGLE_CARD)
    val coachImageSize: Dp = context.screenWidth * 0.18f
    // topPadding is zero, so the first list item, the header image, starts at the very top of the
    // content area.
    LevelScaffold(
        onBack = onBack,
        backgroundColor = darkBackground,
        contentColor = Color.White,
        topBarColor = darkBackground,
        lazyListState = lazyState,
        topPadding = 0.dp,
        content = {
            if (seriesScreenState.currentSeriesItem != null) {
                // Inside this null check the current series item is passed on as non-null. When it
                // is null, no items are added and the list stays empty.
                seriesScreenContent(
                    eventHelper = eventHelper,
                    headerImageHeight = headerImageHeight,
                    seriesItem = seriesScreenState.currentSeriesItem,
                    typography = typography,
                    seriesItems = seriesScreenState.seriesData,
                    onSeriesItemClicked = onSeriesItemClicked,
                    seriesItemCardHeight = seriesItemCardHeight,
                    seriesItemCardWidth = seriesItemCardWidth,
                    coachImageSize = coachImageSize
                )
            }
        },
    )
}

/**
 * Items are added in a fixed order: header, options, title, then the cards. The order of the item
 * calls is the order on screen.
 */
private fun LazyListScope.seriesScreenContent(
    eventHelper: EventHelper,
    headerImageHeight: Dp,
    seriesItem: ActivityResponse,
    typography: Typography,
    seriesItems: List<ActivityResponse>,
    onSeriesItemClicked: (ActivityResponse) -> Unit,
    seriesItemCardHeight: Dp,
    seriesItemCardWidth: Dp,
    coachImageSize: Dp,
) {
    item {
        HeaderWithGradient(
            imageRes = R.drawable.reminder_header,
            gradientColor = darkBackground,
            height = headerImageHeight
        )
    }
    item {
        // The options row is shown as already downloaded and not liked, and its clicks do nothing.
        OptionsSection(
            downloadProgress = DownloadProgress.DownloadFinished,
            item = seriesItem,
            isLiked = false,
            onOptionClick = {}
        )
    }
    item {
        // A missing series name shows as empty text rather than failing.
        Text(
            text = seriesItem.name ?: "",
            color = Color.White,
            style = typography.titleMedium
        )
    }
    // Items are keyed by id so each card's state follows its activity when the list changes. Ids
    // must be unique, because duplicate keys make the lazy list throw. The lambda parameter
    // shadows the outer seriesItem, so each card gets its own list element.
    items(
        seriesItems,
        key = { item -> item.id }
    ) { seriesItem ->
        RectangleActivityCard(
            activity = seriesItem,
            onActivityClicked = onSeriesItemClicked,
            cardHeight = seriesItemCardHeight,
            cardWidth = seriesItemCardWidth,
            typography = typography,
            eventHelper = eventHelper,
            category = seriesItem.getFormattedCategoryStringForThisActivity(),
            imFrom = "",
            subSection = "",
            onDownloadClicked = {},
            onDelete = {},
            onFavouritesClicked = {},
            onShareClicked = {},
            checkFavourite = {},
        )
    }
}

@Composable
private fun SeriesCoachSection(
    activityTitle: String,
    activityDescription: String,
    coachName: String,
    coachImageUrl: String,
    coachImageSize: Dp,
    typography: Typography
) {
    // The description is parsed from HTML in compact mode on each composition of this section.
    val htmlDescriptionOfSelectedActivity =
        HtmlCompat.fromHtml(activityDescription, HtmlCompat.FROM_HTML_MODE_COMPACT)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = activityTitle,
            color = Color.White,
            style = typography.titleMedium
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = coachName,
                color = Color.White,
                style = typography.labelLarge
            )
        }
        // The factory creates the TextView once. The update block runs again on recomposition,
        // setting white text with "..." appended after the description.
        AndroidView(factory = { TextView(it) },
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            update = { view ->
                view.text = "${htmlDescriptionOfSelectedActivity}..."
                view.setTextColor(Color.White.toArgb())
            }
        )
    }
}
