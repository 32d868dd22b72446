/*
 * Draws the description card of the activity that JourneyViewModel stored in descActivity, and
 * wires each tap to a handler object built from the screen's callbacks and holders. The card only
 * reads JourneyState. The handlers get onEvent, the navigation callbacks, the snackbar host, the
 * scope and resultState, all created by JourneyPathScreen, which also watches resultState for an
 * undo. The favourite label follows state.isFavorite, which the view model flips as soon as
 * ToggleFavorite arrives.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.components.LevelButton
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.purpleIconColor

/**
 * The description card of the journey activity in state.descActivity: its name, its coach (a tap
 * opens the coach), start, rate and favourite (with an undoable snackbar), and close. Its measured
 * height goes to columnHeightPx/columnHeightDp.
 */
@Composable
internal fun JourneyDescriptionSheetContent(
    onEvent: (JourneyEvent) -> Unit,
    snackbarHostState: SnackbarHostState,
    columnHeightDp: MutableState<Dp>,
    state: JourneyState,
    localDensity: Density,
    columnHeightPx: MutableFloatState,
    navigateToCoach: (String, String) -> Unit,
    typography: Typography,
    navigateToRatingPage: () -> Unit,
    activityClicked: (ActivityResponse, Boolean, Boolean, Boolean, String, String, Boolean) -> Unit,
    scope: CoroutineScope,
    resultState: MutableState<SnackbarResult>
) {
    // With no activity the card draws nothing. JourneyPathScreen checks this too, but the early
    // return also gives the rest of the body a non-null activity to use.
    val activity = state.descActivity ?: return
    // Padding placed before background insets the rounded card 16dp from the sheet's edges, and
    // the second padding keeps the content 20dp inside the card.
    Column(
        Modifier.fillMaxWidth().padding(16.dp)
            .onGloballyPositioned(CaptureColumnHeight(localDensity, columnHeightPx, columnHeightDp))
            .background(activityCardBackgroundColor, RoundedCornerShape(20.dp)).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The weight lets a long name take all the width that is left, so Close always stays
            // at the row's end.
            Text(activity.name, Modifier.weight(1f), color = Color.White, style = typography.titleMedium)
            Text(
                "Close",
                Modifier.clickable(onClick = DismissSnackbarAndCloseDescription(snackbarHostState, onEvent)),
                color = Color.White
            )
        }
        Text(
            activity.coachName,
            Modifier.clickable(onClick = NavigateToCoachAction(navigateToCoach, state)),
            color = Color.White,
            style = typography.bodySmall
        )
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Rate", Modifier.clickable(onClick = NavigateToRatingAction(navigateToRatingPage)), color = Color.White)
            // The label is read from state.isFavorite, so it swaps as soon as the view model flips
            // that flag, before the favourite request finishes.
            Text(
                if (state.isFavorite) "Unfavourite" else "Favourite",
                Modifier.clickable(onClick = ToggleFavoriteAction(snackbarHostState, scope, onEvent, state, resultState)),
                color = Color.White
            )
        }
        // Start hands the whole state to its handler together with activityClicked and the
        // snackbar host.
        LevelButton(
            onClick = ActivityClickedAction(snackbarHostState, onEvent, activityClicked, state),
            backgroundColor = purpleIconColor,
            text = "Start",
            textStyle = typography.labelLarge
        )
    }
}
