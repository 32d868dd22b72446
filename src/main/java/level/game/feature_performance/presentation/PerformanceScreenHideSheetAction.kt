/*
 * Click action that hides the bottom sheet in a coroutine in the given scope. Once that job ends,
 * it clears the league dialog flags if the sheet is no longer visible.
 */
package level.game.feature_performance.presentation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
private class PerformanceScreenHideSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val shouldShowLeagueDialog: (Boolean) -> Unit,
    private val showLeagueDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The completion handler runs whether the hide finishes, is cancelled or throws, so the
        // sheet's visibility decides the outcome, not the throwable.
        scope.launch {
            PerformanceScreenHideSheet(sheetState).invoke()
        }.invokeOnCompletion(
            PerformanceScreenHideSheetFailure(
                sheetState = sheetState,
                shouldShowLeagueDialog = shouldShowLeagueDialog,
                showLeagueDialog = showLeagueDialog,
            ),
        )
    }
}
