/*
 * Effect run for one keyboard-visibility value while focused. Showing the keyboard marks it as
 * having appeared. Hiding it clears focus only if the keyboard had appeared since focus was
 * gained.
 */
package level.game.level_core.extensions

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope

// Internal effect run whenever the keyboard visibility changes
internal class ClearFocusOnKeyboardDismissEffect(
    private val imeIsVisible: Boolean,
    private val focusManager: FocusManager,
    private val keyboardAppearedSinceLastFocused: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (imeIsVisible) {
            ClearFocusOnKeyboardDismissModifier.setKeyboardAppearedSinceLastFocused(
                keyboardAppearedSinceLastFocused, true
            )
        } else {
            if (ClearFocusOnKeyboardDismissModifier.keyboardAppearedSinceLastFocused(
                    keyboardAppearedSinceLastFocused
                )
            ) {
                // With force = false, focus stays in place if the focused element has captured it.
                focusManager.clearFocus(force = false)
            }
        }
    }
}
