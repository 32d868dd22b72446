/*
 * Shows one journey as a scrolling list of stage titles, series titles and activity rows, with the
 * description sheet and the snackbar host laid over it. On a new journeyId it sends FetchJourney.
 * The journey it draws arrives as journeyData, while the sheet, loading and favourite flags come
 * from JourneyState. Activity taps pass through the premium gate as DescriptionCard events that
 * say where the row sits in the journey, and the sheet appears once the view model has stored
 * descVis and an activity. The snackbar host, scope, resultState and height holders are created
 * here and shared with the sheet.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import level.game.feature_journey.data.JourneyResponse
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.components.ApiLoader
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.levelCompactTypography
import unnamed.levelContext

/**
 * The journey path: its stages, each with its series and their activities in order. Loading the
 * journey reports whether it is completed to onJourneySelection. A stage title opens its
 * milestone; an activity opens its description sheet (premium users only, others get the premium
 * banner), from which it starts, is rated, favourited or leads to its coach.
 */
@Composable
fun JourneyPathScreen(
    journeyId: String,
    onEvent: (JourneyEvent) -> Unit,
    onBack: () -> Unit,
    journeyData: JourneyResponse,
    activityClicked: (ActivityResponse, Boolean, Boolean, Boolean, String, String, Boolean) -> Unit,
    state: JourneyState,
    onJourneySelection: (Boolean) -> Unit,
    navigateToMilestone: (String) -> Unit,
    navigateToCoach: (String, String) -> Unit,
    navigateToRatingPage: () -> Unit,
    navigateToPremium: () -> Unit,
) {
    val levelContext = levelContext()
    // When the level context has no typography, the compact one is used.
    val typography = levelContext.typography ?: levelCompactTypography
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // The premium gate and the banner share this flag, and the banner's visibility follows it.
    val isPremiumDialogVisible = remember { mutableStateOf(false) }
    // These holders start at zero and are handed to the sheet, which writes its measured height
    // into them.
    val columnHeightDp = remember { mutableStateOf(0.dp) }
    val columnHeightPx = remember { mutableFloatStateOf(0f) }
    val resultState = remember { mutableStateOf(SnackbarResult.Dismissed) }
    // Undo on the favourite snackbar toggles the favourite back.
    LaunchedEffect(resultState.value) {
        // The flag is set back to Dismissed before the toggle so that a later undo changes the key
        // again and relaunches this effect. Left at ActionPerformed, a second undo would not
        // change the key and would be lost.
        if (resultState.value == SnackbarResult.ActionPerformed) {
            resultState.value = SnackbarResult.Dismissed
            onEvent(JourneyEvent.ToggleFavorite)
        }
    }
    // Keyed on journeyId, so recompositions don't refetch; only a different journey does.
    LaunchedEffect(journeyId) {
        onEvent(JourneyEvent.FetchJourney(journeyId, onJourneySelection))
    }
    // Taps on the path go through the premium gate: a free user gets the banner instead.
    val gatedEvent = premiumGatedEventHandler(levelContext, true, onEvent, isPremiumDialogVisible)
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("Back", Modifier.clickable(onClick = navigateBackAction(onBack)).padding(end = 16.dp), color = Color.White)
                Text("Journey ${journeyData.journey}", color = Color.White, style = typography.titleMedium)
            }
            AnimatedVisibility(
                visible = isPremiumDialogVisible.value,
                content = premiumUserBannerContent(typography, navigateToPremium, isPremiumDialogVisible)
            )
            // The loader sits above the list, and the list is still drawn with whatever
            // journeyData holds.
            if (state.isLoading) ApiLoader()
            LazyColumn(Modifier.fillMaxWidth()) {
                // Keys must be unique in a LazyColumn, which throws on duplicates. So stage
                // numbers must differ across stages, series ids within a stage and activity ids
                // within a series. For example, stage 2, series 7, activity 31 gives the key
                // "activity2-7-31".
                journeyData.stages.forEachIndexed { stageIndex, stage ->
                    item(key = "stage${stage.stage}") {
                        Text(
                            stage.name,
                            Modifier.fillMaxWidth().clickable(onClick = JourneyUIMilestoneClick(navigateToMilestone, stage)).padding(16.dp),
                            color = Color.White,
                            style = typography.titleMedium
                        )
                    }
                    stage.series.forEachIndexed { seriesIndex, series ->
                        item(key = "series${stage.stage}-${series.seriesId}") {
                            Text(series.name, Modifier.padding(horizontal = 24.dp, vertical = 8.dp), color = Color.White, style = typography.titleSmall)
                        }
                        items(series.activities, key = { "activity${stage.stage}-${series.seriesId}-${it.id}" }) { activity ->
                            Text(
                                (if (activity.completed) "✓ " else "") + activity.name,
                                Modifier.fillMaxWidth().clickable {
                                    // The flags say where the row sits. With three stages, a tap
                                    // in the stage at index 2 sends isLastStage true, and
                                    // isLastSeries works the same way for the last series of its
                                    // stage. Stage and series numbers are sent as strings.
                                    gatedEvent(
                                        JourneyEvent.DescriptionCard(
                                            true,
                                            activity,
                                            stageIndex == journeyData.stages.lastIndex,
                                            false, // the journey answer names no next journey
                                            seriesIndex == stage.series.lastIndex,
                                            stage.stage.toString(),
                                            series.seriesId.toString(),
                                            series
                                        )
                                    )
                                }.padding(horizontal = 32.dp, vertical = 10.dp),
                                color = Color.White,
                                style = typography.bodyMedium
                            )
                        }
                    }
                }
            }
        }
        // Both checks are needed because a DescriptionCard event can carry a null activity, which
        // the view model stores as it is.
        if (state.descVis && state.descActivity != null) {
            JourneyPathSheet(
                onEvent, snackbarHostState, columnHeightDp, state, LocalDensity.current, columnHeightPx,
                navigateToCoach, typography, navigateToRatingPage, activityClicked, scope, resultState
            )(PaddingValues(0.dp))
        }
        // Placed last in the Box so snackbars draw on top of both the list and the sheet.
        SnackbarHost(snackbarHostState, Modifier.align(Alignment.TopCenter))
    }
}

