/*
 * Builds the breathwork list screens in Compose. BreathWorkListScreen asks for the list on first
 * entry when the state holds none, reads typography and screen-based card sizes from the level
 * context, and wraps BreatheworkScreenContent in a scaffold. Each card action is forwarded as a
 * BreathworkEvents value to onEvents, except opening a card, which calls navigateToDetails.
 * BreathWorkListScreenContent is a separate LazyListScope builder that adds a header item and, for
 * a non-empty list, a horizontal row of SingleBreathworkItem cards sized from the available width.
 */
package level.game.feature_breathwork.presentation

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Stateless entry point: it only reads breathWorkListScreenState and reports user intent upward,
 * so list changes arrive as a new state from whoever handles onEvents.
 */
@Composable
fun BreathWorkListScreen(
    breathWorkListScreenState: BreathworkScreenState,
    navigateToDetails: (ActivityResponse) -> Unit,
    onEvents: (BreathworkEvents) -> Unit,
    eventHelper: EventHelper,
) {
    // Request the list only when nothing has been loaded yet
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so this check runs once when the screen enters composition;
        // a list that later becomes empty does not trigger another load until the screen is
        // composed again.
        if (breathWorkListScreenState.breathworks.isEmpty()) {
            onEvents(BreathworkEvents.LoadBreathworkList)
        }
    }
    val context = levelContext()
    // Falls back to levelCompactTypography when the level context supplies no typography.
    val typography = context.typography ?: levelCompactTypography
    // Both card dimensions come from the screen size for the RECTANGLE_CARD type and are passed
    // down to every list item.
    val width = context.screenWidth.getWidthFor(ActivityCardType.RECTANGLE_CARD)
    val height = context.screenHeight.getHeightFor(ActivityCardType.RECTANGLE_CARD)

    // The content lambda only adapts callbacks into events; the download callback hands its
    // Android context and completion callback to StartDownload unchanged, so the event handler is
    // the code that receives and can call onDownloadRequestProcessed.
    LevelScaffoldWithoutFade(
        backgroundColor = darkBackground,
        title = { Text("Breathwork", color = Color.White, style = typography.headlineSmall) },
        contentColor = Color.White,
        topBarColor = darkBackground,
        onBack = {},
        actions = {},
        content = {
            BreatheworkScreenContent(
                state = breathWorkListScreenState,
                typography = typography,
                downloadMap = breathWorkListScreenState.downloadMap,
                onActivityClicked = { navigateToDetails(it) },
                onDownloadClicked = { currentContext, onDownloadRequestProcessed, item ->
                    onEvents.invoke(
                        BreathworkEvents.StartDownload(
                            currentContext,
                            onDownloadRequestProcessed,
                            item,
                        )
                    )
                },
                cardHeight = height,
                cardWidth = width,
                helper = eventHelper,
                onRemove = { currentContext, it ->
                    onEvents.invoke(
                        BreathworkEvents.DeleteActivity(
                            currentContext, it
                        )
                    )
                },
                onFavouriteClicked = { onEvents.invoke(BreathworkEvents.OnParticularFavouriteToggled(it)) },
                onShareActivity = { currentContext, item ->
                    onEvents.invoke(BreathworkEvents.ShareParticularBreathework(currentContext, item))
                }
            )
        },
    )
}

/**
 * Renders the vertical card list; it needs both a level context and an Android Context because
 * download, delete and share callbacks take the latter.
 */
@Composable
private fun BreatheworkScreenContent(
    state: BreathworkScreenState,
    typography: Typography,
    cardHeight: Dp,
    cardWidth: Dp,
    onActivityClicked: (ActivityResponse) -> Unit,
    onDownloadClicked: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    helper: EventHelper,
    downloadMap: Map<Int, DownloadProgress>,
    onRemove: (Context, ActivityResponse) -> Unit,
    onFavouriteClicked: (ActivityResponse) -> Unit,
    onShareActivity: (Context, ActivityResponse) -> Unit,
) {
    val context = levelContext()
    // The Android Context from the composition is the one passed to the download, delete and share
    // callbacks through ItemContent.
    val androidContext = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .background(darkBackground),
            verticalArrangement = Arrangement.spacedBy(15.dp),
        ) {
            // Items are keyed by index only; ItemContent builds a renderer that is then invoked
            // with this item scope and the index to draw that position. The list is copied into a
            // MutableList<Any?> for each item, and card sizes are passed as raw Dp values.
            items(state.breathworks.size) { index ->
                ItemContent(
                    items = state.breathworks.toMutableList<Any?>(),
                    onActivityClicked = onActivityClicked,
                    cardHeight = cardHeight.value,
                    cardWidth = cardWidth.value,
                    typography = typography,
                    eventHelper = helper,
                    onFavouriteToggled = onFavouriteClicked,
                    downloadMap = downloadMap,
                    startDownload = onDownloadClicked,
                    context = androidContext,
                    levelContext = context,
                    deleteActivity = onRemove,
                    onShareActivity = onShareActivity,
                ).invoke(this, index)
            }
        }
    }

}


/**
 * Adds items to an enclosing lazy list instead of drawing one composable, so the caller must
 * invoke it inside a LazyColumn or similar builder; navigation here passes the activity id, not
 * the whole response.
 */
fun LazyListScope.BreathWorkListScreenContent(
    breathWorkListScreenState: BreathworkScreenState,
    typography: Typography,
    headeImageHeight: Dp,
    navigateToDetails: (Int) -> Unit,
) {
    item {
        Box(Modifier) {
            // The header image fills the box; both texts are drawn on top of it, aligned within
            // the same box.
            HeaderWithGradient(
                imageRes = R.drawable.breathwork_list_header,
                gradientColor = Color.White,
                height = headeImageHeight,
            )
            Text(
                "Breathwork",
                Modifier.align(Alignment.Center),
                color = Color.White,
                style = typography.titleLarge
            )
            // The 10.dp offset moves the intro text down after layout, so it sits partly past the
            // header's bottom edge without changing the box size.
            Text(
                "This is an intro to breathwork, what it is and what can you achieve with it in a short, sweet and simple quick liner msg. Lorem ipsum dolor sit indeed.",
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 20.dp)
                    .offset(y = 10.dp),
                color = Color.Black,
                textAlign = TextAlign.Center,
                style = typography.bodyMedium
            )
        }
    }
    // With an empty list, only the header item is added and no row item exists at all.
    if (breathWorkListScreenState.breathworks.isNotEmpty()) {
        item {
            SpacerHeight30()
            // BoxWithConstraints exposes maxWidth so each card is half the row width; at 360.dp a
            // card is a 180.dp square plus 10.dp padding per side, 200.dp in all, so about 1.8
            // cards are visible at once.
            BoxWithConstraints(
                Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
            ) {
                LazyRow {
                    items(breathWorkListScreenState.breathworks) { activity ->
                        SingleBreathworkItem(
                            activity,
                            maxWidth / 2,
                            typography,
                            navigateToDetails = navigateToDetails
                        )
                    }
                }
            }
        }
    }
}


/**
 * Stacks a square thumbnail, the name and the duration; only the thumbnail is clickable.
 */
@Composable
internal fun SingleBreathworkItem(
    response: ActivityResponse,
    width: Dp,
    typography: Typography,
    navigateToDetails: (Int) -> Unit
) {
    Column(Modifier.padding(horizontal = 10.dp)) {
        // Without a small thumbnail URL, no image and no click target are shown, so the card
        // cannot open details.
        response.thumbnailSmUrl?.let {
            it.loadImageForThisUrl(
                modifier = Modifier.clip(RoundedCornerShape(15.dp)),
                width = width,
                height = width,
                onClick = {
                    navigateToDetails(response.id)
                }
            )
        }
        SpacerHeight5()
        response.name?.let {
            Text(
                it,
                style = typography.titleSmall
            )
        }
        SpacerHeight5()
        // Duration is seconds divided by 60, so 300 seconds reads "5 mins".
        Text(
            "${response.timeInSeconds?.div(60)} mins",
            style = typography.bodySmall,
        )
    }
}
