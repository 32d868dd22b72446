/*
 * Returns the Lottie animation state's current progress value when invoked.
 */
package level.game.level_core.components

import com.airbnb.lottie.compose.LottieAnimationState

class ProgressLambda(private val progressDelegate: LottieAnimationState) {
    operator fun invoke(): Float {
        return progressDelegate.value
    }
}
