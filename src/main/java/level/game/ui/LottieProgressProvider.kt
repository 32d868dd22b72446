/*
 * Reads the current progress from the wrapped LottieAnimationState each time it is invoked, so no
 * value is cached.
 */
package level.game.ui

import com.airbnb.lottie.compose.LottieAnimationState

class LottieProgressProvider(private val progress: LottieAnimationState) : () -> Float {
    override fun invoke(): Float {
        return progress.value
    }
}
