/*
 * Supplies EditTemplateInfo as modal bottom sheet content. On dismiss, it launches a coroutine
 * that animates the sheet hidden, then clears the shared visibility flag.
 */
package level.game.feature_gift_subscription.presentation.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_gift_a_subscription.presenation.screens.EditTemplateInfo

/**
 * Opt-in is required because SheetState is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class ModalBottomSheetContent(
    private val typography: Typography,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val isBottomSheetVisible: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(modalBottomSheetScope: ColumnScope) {

        EditTemplateInfo(
            typography = typography,
            onDismiss = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // This check runs when the hide job ends, whether it completes or is
                    // cancelled. The flag is cleared only if the sheet really ended up hidden, so
                    // an interrupted hide leaves it showing.
                    if (!sheetState.isVisible) {
                        isBottomSheetVisible.value = false
                    }
                }
            },
        )
    }
}
