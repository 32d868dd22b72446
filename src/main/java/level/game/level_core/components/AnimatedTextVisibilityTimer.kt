/*
 * Shows text after 200 ms, then fires the finish callback 5.5 s later.
 */
package level.game.level_core.components

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

private suspend fun animatedTextVisibilityTimer(
    isVisible: MutableState<Boolean>,
    onAnimationFinished: () -> Unit
) {
    delay(200)
    // Show the text
    isVisible.value = true

    // Wait before finishing
    delay(5500)
    // Reached only if neither delay was cancelled, about 5.7 s after the call.
    onAnimationFinished()
}
