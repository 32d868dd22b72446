/*
 * Shows the info box with a dismiss callback that hides the shared SheetState on the given scope,
 * then clears the shared open flag. The flag is cleared only after the hide coroutine finishes.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
private class BottomSheetContent(
    private val typography: Typography,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val isBottomSheetOpen: MutableState<Boolean>,
) {
    @Composable
    fun ColumnScope.Content() {
        HowItWorksInfoBox(
            {
                // Hide the sheet first; mark it closed once it is no longer visible.
                scope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    if (!sheetState.isVisible) {
                        isBottomSheetOpen.value = false
                    }
                }
            },
            typography,
        )
    }

}
