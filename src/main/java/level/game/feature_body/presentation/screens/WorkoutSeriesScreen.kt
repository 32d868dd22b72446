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

/**
 * Shows a workout series with a share action in the top bar and a fixed Start Workout button.
 * Download and liked states arrive as maps and are only passed through to the content.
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

    // Remembered so the scroll position survives recomposition. It is handed to the scaffold
    // together with the content.
    val listState = rememberLazyListState()
    val configs = levelContext()
    // Falls back to the compact typography when the context supplies none.
    val typography = configs.typography ?: levelCompactTypography
    // The header takes 27% of screen height; an 800 screen height gives 216.
    val headerImageHeight = configs.screenHeight * 0.27f
    // Card size is derived from screen size once per composition and passed down, so every series
    // card shares the same dimensions.
    val seriesItemCardHeight = configs.screenHeight.getHeightFor(ActivityCardType.RECTANGLE_CARD)
    val seriesItemCardWidth = configs.screenWidth.getWidthFor(ActivityCardType.RECTANGLE_CARD)

    // System back turns DND mode off before leaving. The top bar's onBackClick calls onBack
    // directly and sends no DnD event.
    BackHandler {
        onEvent(BodySectionEvents.DndModeToggled(false, {}))
        onBack()
    }

    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {

        // While loading, only the loader is shown. The share icon and Start Workout button do not
        // exist yet, so neither can fire against state that has not loaded.
        if (workoutSeriesScreenState.isLoading) ApiLoader() else {
            LevelScaffold(
                topBarElevation = 0f,
                topBarOnly = false,
                title = null,
                showTopBarBackButton = false,
                backgroundColor = darkBackground,
                undoButtonText = null,
                undoButtonCLick = null,
                topBarTextColor = Color.White,
                appBarColor = darkBackground,
                onBackClick = onBack,
                topBarEndIcon = {
                    Box(
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .background(darkBackground, CircleShape)
                            .clip(CircleShape)
                            .bounceClick(onClick = seriesCardClick(eventHelper, workoutSeriesScreenState, onEvent))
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
                listState = listState,
                controlsContentHeight = 100.dp,
                controlsContent = {
                    LevelButton(
                        onClick = startWorkoutClick(workoutSeriesScreenState, startWorkout),
                        modifier = it
                            .navigationBarsPadding()
                            .fillMaxWidth()
                            .padding(start = 20.dp, bottom = 20.dp, end = 20.dp),
                        typography = typography.titleSmall,
                        backgroundColor = purpleIconColor,
                        text = "Start Workout",
                        border = BorderStroke(2.dp, Color.Transparent),
                        shape = RoundedCornerShape(20.dp)
                    )
                }
            )
        }
    }
}
