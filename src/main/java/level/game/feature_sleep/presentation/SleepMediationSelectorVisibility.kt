/*
 * Writes the passed Boolean into the shared state, so the same callback can both show and hide.
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState

private class SleepMediationSelectorVisibility(
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
