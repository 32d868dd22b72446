/*
 * Flips the shared overlay visibility flag on each call: false becomes true, true becomes false.
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState

class SleepMainScreenToggleCategoryOverlay(
    private val overlayState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        overlayState.value = !overlayState.value
    }
}
