/*
 * Focus-event callback that copies the element's focus into isFocused. Each time focus is gained,
 * it clears the keyboard-appeared flag, so a later dismissal counts only if the keyboard opens
 * during this focus.
 */
package level.game.level_core.extensions

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

// Internal focus event callback
internal class ClearFocusOnFocusEvent(
    private val isFocused: MutableState<Boolean>,
    private val keyboardAppearedSinceLastFocused: MutableState<Boolean>
) : Function1<FocusState, Unit> {
    override fun invoke(p1: FocusState) {
        // Events that repeat the current focus state are ignored, so a duplicate focused event
        // does not reset the flag.
        if (ClearFocusOnKeyboardDismissModifier.isFocused(isFocused) != p1.isFocused) {
            ClearFocusOnKeyboardDismissModifier.setFocused(isFocused, p1.isFocused)
            if (ClearFocusOnKeyboardDismissModifier.isFocused(isFocused)) {
                // Focus resets the boolean that will be turned on if ime becomes
                // visible.
                ClearFocusOnKeyboardDismissModifier.setKeyboardAppearedSinceLastFocused(
                    keyboardAppearedSinceLastFocused,
                    false
                )
            }
        }
    }
}
