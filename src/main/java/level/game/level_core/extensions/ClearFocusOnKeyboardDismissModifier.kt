/*
 * Builds the modifier behind clearFocusOnKeyboardDismiss. Two remembered flags track focus and
 * whether the keyboard was seen since focus was gained. The focus-event callback updates both
 * flags. While focused, a LaunchedEffect keyed on keyboard visibility reruns the dismiss effect on
 * each change, and the small accessor functions read and write the flags for the callback and
 * effect.
 */
package level.game.level_core.extensions

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalFocusManager

@OptIn(ExperimentalLayoutApi::class)
internal object ClearFocusOnKeyboardDismissModifier {
    internal fun isFocused(state: State<Boolean>): Boolean = state.value
    internal fun setFocused(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    internal fun keyboardAppearedSinceLastFocused(state: State<Boolean>): Boolean = state.value
    internal fun setKeyboardAppearedSinceLastFocused(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    @Composable
    operator fun invoke(thisComposed: Modifier): Modifier {
        return with(thisComposed) {
            // Both flags are remembered per composed instance, so they survive recomposition and
            // the callback and effect share them.
            val isFocused = remember { mutableStateOf(false) }
            val keyboardAppearedSinceLastFocused = remember { mutableStateOf(false) }

            // Reading isFocused here subscribes composition to it: gaining focus recomposes and
            // starts the effect, and losing focus drops the effect, which cancels it.
            if (isFocused(isFocused)) {
                val imeIsVisible = WindowInsets.isImeVisible
                val focusManager = LocalFocusManager.current
                // Keyed on imeIsVisible, so each show or hide restarts the effect with the new
                // value.
                LaunchedEffect(imeIsVisible) {
                    ClearFocusOnKeyboardDismissEffect(
                        imeIsVisible,
                        focusManager,
                        keyboardAppearedSinceLastFocused
                    )(this)
                }
            }

            // Remembered so the same callback instance, with the same flags, is passed on every
            // recomposition.
            onFocusEvent(
                remember { ClearFocusOnFocusEvent(isFocused, keyboardAppearedSinceLastFocused) }
            )
        }
    }
}

/**
 * Clears focus when the keyboard is dismissed after it appeared while this element was focused.
 */
@OptIn(ExperimentalLayoutApi::class)
fun Modifier.clearFocusOnKeyboardDismiss(): Modifier =
    composed {
        ClearFocusOnKeyboardDismissModifier(this)
    }
