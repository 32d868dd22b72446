/*
 * Slider value-change handler that blocks seeking ahead of the current playback progress while it
 * tracks the dragged value in local state.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

class LevelAudioPlayerSliderChange(
    private val state: AudioPlayerStates,
    private val onProgress: (Float) -> Unit,
    private val localSliderValueDelegate: MutableFloatState,
    private val isSlidingDelegate: MutableState<Boolean>,
) : (Float) -> Unit {

    override fun invoke(value: Float) {
        when {
            // Dragging past state.progress re-reports the current progress but still moves the
            // local thumb; for example, with progress 0.4 and value 0.7 it sends 0.4 and shows
            // 0.7.
            value > state.progress -> {
                onProgress(state.progress)
                localSliderValueDelegate.floatValue = value
            }
            else -> {
                // Only moves at or behind the current progress mark the slider as sliding.
                isSlidingDelegate.value = true
                localSliderValueDelegate.floatValue = value
            }
        }
    }

}
