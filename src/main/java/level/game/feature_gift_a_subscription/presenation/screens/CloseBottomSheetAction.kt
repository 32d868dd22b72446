/*
 * Callable that clears the shared sheet-open flag at once, with no hide animation or visibility
 * check.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.runtime.MutableState

private class CloseBottomSheetAction(
    private val isBottomSheetOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isBottomSheetOpen.value = false
    }

}
