package level.game.feature_steps_counter.presentation

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import level.game.level_core.components.LevelButton
import level.game.level_core.data.EventHelper
import level.game.level_core.data.rememberPermissionHelper
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import unnamed.levelContext

/**
 * The step tracker: without the activity-recognition permission it shows the steps permission
 * dialog (Allow asks for it); with it, the week's days from Google Fit, the selected day's steps
 * against the target, and the target dialog.
 */
@Composable
fun StepsCounterScreen(
    event: EventHelper,
    onBack: () -> Unit,
) {
    val viewModel: StepsViewModel = hiltViewModel()
    val state = viewModel.stepsState.collectAsState()
    val levelContext = levelContext()
    val context = LocalContext.current
    val typography = levelContext.typography ?: levelCompactTypography
    val onEvent = remember(viewModel) { StepsEventHandler(viewModel) }
    val helper = rememberPermissionHelper(
        listOf(Manifest.permission.ACTIVITY_RECOGNITION), { onEvent(StepsScreenEvents.LoadDataSteps) }, {}, {}
    )
    LaunchedEffect(Unit) {
        if (helper.arePermissionsGranted(context)) {
            onEvent(StepsScreenEvents.LoadDataSteps)
        } else {
            levelContext.toggleStepsPermissionDialog(
                true,
                StepsCounterScreenAllowDialog(event, levelContext, helper),
                StepsPermissionDismissAction(onBack, levelContext)
            )
        }
    }
    val selected = state.value.currentSelectedDayData ?: state.value.dailyStepsData
    val target = state.value.targetSteps
    Column(
        Modifier.fillMaxSize().background(darkBackground).statusBarsPadding().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "Close",
            Modifier.align(Alignment.Start).clickable(onClick = StepsCounterScreenClose(onBack, levelContext)),
            color = Color.White
        )
        Text("Step Tracker", color = Color.White, style = typography.headlineSmall)
        val week = state.value.weeklyStepsData.orEmpty()
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(week.size) { index ->
                DaysRowSectionItemContent4(week, state.value, 44.dp, typography, 60.dp, event, onEvent)
                    .invoke(this, index)
            }
        }
        Text("${selected.steps} / $target steps", color = Color.White, style = typography.titleLarge)
        LinearProgressIndicator(
            progress = { if (target > 0) (selected.steps.toFloat() / target).coerceAtMost(1f) else 0f },
            modifier = Modifier.fillMaxWidth(),
            color = levelYellow
        )
        Text(
            "${selected.calories} kcal · ${"%.2f".format(selected.distance)} km · ${selected.activeMinutes} min",
            color = Color.White,
            style = typography.bodyMedium
        )
        if (state.value.weeklyStepsData == null) {
            // Nothing read yet: the permission is still missing.
            LevelButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = StepsCounterScreenAllow(event, levelContext, helper),
                backgroundColor = Color.White,
                text = "Allow",
                textColor = Color.Black,
                textStyle = typography.titleMedium
            )
        }
        LevelButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = ToggleTargetDialogAction(levelContext, state, event, viewModel),
            backgroundColor = levelYellow,
            text = "Set target",
            textColor = Color.Black,
            textStyle = typography.titleMedium
        )
    }
}
