/*
 * Hides the edit-preferences screen by clearing the visibility flag the caller holds, then sends
 * the closed event to the screen's event handler.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.runtime.MutableState
import level.game.feature_mind.presentation.states.MeditationScreenEvents

class CloseEditPreferencesAction(
    private val onEvent: (MeditationScreenEvents) -> Unit,
    private val isEditPreferencesScreenVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isEditPreferencesScreenVisible.value = false
        onEvent(MeditationScreenEvents.OnEditPreferencesClosed)
    }
}
