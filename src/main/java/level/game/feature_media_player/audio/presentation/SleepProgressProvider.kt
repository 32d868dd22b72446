/*
 * Exposes a Lottie animation state's current progress value as a no-argument Float callback.
 */
package level.game.feature_media_player.audio.presentation

import com.airbnb.lottie.compose.LottieAnimationState

internal class SleepProgressProvider(private val progress: LottieAnimationState) :
    (() -> Float) {
    override fun invoke() =
        progress.value
}
