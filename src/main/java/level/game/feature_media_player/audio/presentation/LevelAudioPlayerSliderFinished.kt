/*
 * Slider drag-end handler that pairs with LevelAudioPlayerSliderChange through the shared local
 * slider value and sliding flag. It commits the dragged position only when that position is not
 * past state.progress. Otherwise it shows a short toast and restores the current progress. Either
 * way it clears the sliding flag.
 */
package level.game.feature_media_player.audio.presentation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

class LevelAudioPlayerSliderFinished(
    private val state: AudioPlayerStates,
    private val context: Context,
    private val onProgress: (Float) -> Unit,
    private val localSliderValueDelegate: MutableFloatState,
    private val isSlidingDelegate: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        when {
            // For example, with progress 0.4, a release at 0.7 reports 0.4, and a release at 0.3
            // reports 0.3.
            localSliderValueDelegate.floatValue > state.progress -> {
                Toast
                    .makeText(
                        context,
                        "Slide disabled",
                        Toast.LENGTH_SHORT,
                    )
                    .show()
                isSlidingDelegate.value = false
                onProgress(state.progress)
            }
            else -> {
                onProgress(localSliderValueDelegate.floatValue)
                isSlidingDelegate.value = false
            }
        }
    }

}
