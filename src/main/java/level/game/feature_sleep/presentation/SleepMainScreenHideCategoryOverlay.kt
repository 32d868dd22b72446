/*
 * Hides the category overlay by writing false to the shared state; repeated calls leave it false.
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState

class SleepMainScreenHideCategoryOverlay(
    private val overlayState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        overlayState.value = false
    }
}
