/*
 * A lambda that reads the Lottie animation's current progress anew on each call, not once.
 */
package level.game.ui

import com.airbnb.lottie.compose.LottieAnimationState

internal class SuccessAnimationProgress(
    private val successfulAnimation: LottieAnimationState,
) : () -> Float {
    override fun invoke(): Float = successfulAnimation.progress
}
