/*
 * Exposes a Lottie animation's current progress as a plain Float-returning function.
 */
package level.game

import com.airbnb.lottie.compose.LottieAnimationState

class VerificationProgress(
    private val progress: LottieAnimationState,
) : () -> Float {
    override fun invoke(): Float = progress.progress
}
