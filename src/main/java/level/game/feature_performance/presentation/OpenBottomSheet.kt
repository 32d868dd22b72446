/*
 * Only sets the shared open flag to true; it never sets it back to false.
 */
package level.game.feature_performance.presentation

import androidx.compose.runtime.MutableState

class OpenBottomSheet(
    private val isBottomSheetOpen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isBottomSheetOpen.value = true
    }
}
