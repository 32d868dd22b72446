/*
 * Exposes a Lottie animation's current progress as a function, reading it again on every call.
 */
package level.game

import com.airbnb.lottie.compose.LottieAnimationState

internal class ProgressValueProvider(
    private val progress: LottieAnimationState,
) : () -> Float {
    override fun invoke(): Float = progress.value
}
