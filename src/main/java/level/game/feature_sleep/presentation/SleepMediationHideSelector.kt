/*
 * Each call sets the held Boolean state to false, and composables that read it recompose if the
 * value changed.
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState

private class SleepMediationHideSelector(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
