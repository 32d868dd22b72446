/*
 * Closes the calendar by setting the shared visibility state to false, as a no-argument callback.
 */
package level.game.feature_history.presentation

import androidx.compose.runtime.MutableState

internal class CloseCalendarAction(
        private val isCalendarVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isCalendarVisible.value = false
    }
}
