package level.game.feature_body.presentation.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.level_core.components.ActivityDescription
import level.game.level_core.components.DndSection
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.OptionsSection
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.performanceHighestStreakTextColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Adds the series page rows to a lazy list in a fixed order: header, series details, a spacer, the
 * section title, one card per series item and a trailing spacer.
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
        HeaderWithGradient(
            headerImageRes = R.drawable.body_main_screen_header,
            backGroundColor = darkBackground,
            height = headerImageHeight
        )
    }

    item {
        // This state lives only while this row is composed, so it resets once the row scrolls out
        // and is disposed.
        val headerDescriptionTextSize = remember { mutableIntStateOf(0) }
        val context = levelContext()
        val context1 = LocalContext.current

        // A local copy lets the smart cast hold and makes every lambda below capture this same
        // series.
        val currentSeries = seriesScreenState.currentSeriesItem
        // With no current series, this row still exists but draws nothing, and the item list below
        // still renders.
        if (currentSeries != null) {
            OptionsSection(
                iconColor = Color.White,
                downloadProgress = DownloadProgress.NotDownloaded,
                item = currentSeries,
                isLiked = seriesScreenState.isFavorite,
                onOptionClick = {
                    onEvent(BodySectionEvents.ShareActivity(currentSeries, context1))
                },
                isCommentsAllowed = true,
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

            ActivityDescription(
                description = currentSeries.description ?: "",
                typography = typography,
                onDescriptionClick = remember {
                    { size: Int -> headerDescriptionTextSize.intValue = size }
                }
            )

            SpacerHeight20()
            SpacerHeight5()

            LinearProgressIndicator(
                progress = { seriesScreenState.seriesProgress }, modifier = Modifier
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

            DndSection(
                isDndOn = seriesScreenState.isDndModeOn,
                typography = typography,
                onDndClick = {
                    onEvent(BodySectionEvents.ToggleDndMode(it, context, context1))
                }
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
    // Keys use the item id, so each card's remembered state follows its item when the list
    // changes. Two items with the same id would make the lazy list throw.
    items(
        items = seriesItems,
        key = { it.id }
    ) { seriesItem ->
            val context1 = LocalContext.current
            val context = levelContext()
            SpacerHeight20()
            PlayerSeriesCard(
                eventHelper = eventHelper,
                item = seriesItem,
                onClick = { onSeriesItemClicked(seriesItem) },
                width = seriesItemCardWidth,
                height = seriesItemCardHeight,
                typography = typography,
                isLiked = seriesItemsLikedState[seriesItem.id] ?: false,
                backgroundColor = performanceHighestStreakTextColor,
                category = seriesItem.category ?: "",
                onAction = {
                    onEvent(
                        BodySectionEvents.SeriesCardAction(it, seriesItem, context1, context, navigateToPayments)
                    )
                },
                onLike = {
                    onEvent(BodySectionEvents.LikeActivity(it, seriesItem, context1))
                },
                onOpen = {
                    onEvent(BodySectionEvents.OpenActivity(it, seriesScreenState, eventHelper))
                },
                onDownload = {
                    onEvent(BodySectionEvents.DownloadActivity(it, seriesItem, context1, context, eventHelper))
                },
                progress = downloadStatMap[seriesItem.id] ?: DownloadProgress.NotDownloaded
            )
    }

    item {
        SpacerHeight20()
    }
}
