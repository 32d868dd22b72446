/*
 * Sets the shared MutableState flag to record that the Google Fit info was accepted, then hides
 * the Google Fit info dialog.
 */
package level.game.feature_steps_counter.presentation

import androidx.compose.runtime.MutableState
import level.game.level_core.components.LevelContext

internal class StepsCounterScreenGoogleFitAccept(
    private val levelContext: LevelContext,
    private val isGoogleFitInfoAccepted: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // Writing value notifies composables that read this state.
        isGoogleFitInfoAccepted.value = true
        levelContext.toggleGoogleFitInfoDialog(false, null)
    }
}
