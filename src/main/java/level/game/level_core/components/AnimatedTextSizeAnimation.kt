/*
 * Animates a text-size value to 1 over four seconds, starting with no delay.
 */
package level.game.level_core.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun animatedTextSizeAnimation(textSize: Animatable<Float, AnimationVector1D>) {
    // Suspends until the tween reaches its target or the coroutine is cancelled.
    textSize.animateTo(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 4000,
            delayMillis = 0
        )
    )
}
