/*
 * Shows the journey description as a full-height modal bottom sheet whose content is
 * JourneyDescriptionSheetContent, with every dependency passed through unchanged. The class is a
 * composable function of PaddingValues, so an instance can stand wherever such a content lambda is
 * expected. Dismissing the sheet runs the same steps as the dismiss actions: it clears any
 * snackbar, then sends a DescriptionCard event with false flags, null and empty strings.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Typography
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.darkBackground

/**
 * Holds everything the sheet content needs. Of these, only onEvent and snackbarHostState are read
 * directly here.
 */
internal class JourneyPathSheet(
    private val onEvent: (JourneyEvent) -> Unit,
    private val snackbarHostState: SnackbarHostState,
    private val columnHeightDp: MutableState<Dp>,
    private val state: JourneyState,
    private val localDensity: Density,
    private val columnHeightPx: MutableFloatState,
    private val navigateToCoach: (String, String) -> Unit,
    private val typography: Typography,
    private val navigateToRatingPage: () -> Unit,
    private val activityClicked: (ActivityResponse, Boolean, Boolean, Boolean, String, String, Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val resultState: MutableState<SnackbarResult>
) : @Composable (PaddingValues) -> Unit {
    /**
     * ModalBottomSheet and its sheet state are experimental Material3 API, so this opt-in is
     * required to compile.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Passing true skips the half-expanded state, so the sheet opens fully. The scrim dims the
        // screen with darkBackground at 60% alpha, the container is transparent, and the empty
        // dragHandle removes the default handle.
        ModalBottomSheet(
            sheetState = rememberModalBottomSheetState(true),
            onDismissRequest = remember(onEvent) {
                {
                    // The dismiss lambda is remembered per onEvent, so recompositions reuse it. It
                    // clears the snackbar before sending the event.
                    snackbarHostState.currentSnackbarData?.dismiss()
                    onEvent(
                        JourneyEvent.DescriptionCard(
                            false,
                            null,
                            false,
                            false,
                            false,
                            "",
                            ""
                        )
                    )
                }
            },
            scrimColor = darkBackground.copy(alpha = 0.6f),
            containerColor = Color.Transparent,
            dragHandle = {},
            content = {
                JourneyDescriptionSheetContent(
                    onEvent = onEvent,
                    snackbarHostState = snackbarHostState,
                    columnHeightDp = columnHeightDp,
                    state = state,
                    localDensity = localDensity,
                    columnHeightPx = columnHeightPx,
                    navigateToCoach = navigateToCoach,
                    typography = typography,
                    navigateToRatingPage = navigateToRatingPage,
                    activityClicked = activityClicked,
                    scope = scope,
                    resultState = resultState
                )
            }
        )
    }
}
