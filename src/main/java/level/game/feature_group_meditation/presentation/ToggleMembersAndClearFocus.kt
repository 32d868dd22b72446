/*
 * Wraps a no-argument callback that flips the shared member-list visibility flag, then clears
 * focus.
 */
package level.game.feature_group_meditation.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class ToggleMembersAndClearFocus(
    private val focusManager: FocusManager,
    private val areGroupMembersVisibleDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        areGroupMembersVisibleDelegate.value = !areGroupMembersVisibleDelegate.value
        // Runs after the flip whichever way it went, so focus is dropped on both open and close.
        focusManager.clearFocus()
    }
}
