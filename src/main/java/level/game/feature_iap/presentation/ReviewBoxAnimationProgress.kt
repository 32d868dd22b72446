/*
 * Exposes a Lottie animation's progress as a zero-argument lambda, reading it again on every call.
 */
package level.game.feature_iap.presentation

import com.airbnb.lottie.compose.LottieAnimationState

internal class ReviewBoxAnimationProgress(
    private val successfulAnimation: LottieAnimationState,
) : () -> Float {
    override fun invoke(): Float = successfulAnimation.progress
}
