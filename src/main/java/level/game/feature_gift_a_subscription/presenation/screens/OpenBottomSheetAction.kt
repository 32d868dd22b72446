/*
 * Callable that writes true to the shared sheet-open flag, so Compose readers of that state
 * recompose.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.runtime.MutableState

private class OpenBottomSheetAction(
    private val isBottomSheetOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isBottomSheetOpen.value = true
    }

}
