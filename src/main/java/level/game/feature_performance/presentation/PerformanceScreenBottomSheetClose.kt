/*
 * Closes the bottom sheet by setting the shared Compose open flag to false, which recomposes
 * readers of that state.
 */
package level.game.feature_performance.presentation

import androidx.compose.runtime.MutableState

internal class PerformanceScreenBottomSheetClose(
    private val isBottomSheetOpen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isBottomSheetOpen.value = false
    }
}
