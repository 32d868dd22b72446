/*
 * Applies the test tag "timer" through semantics; SeriesPlayerControlsTimerTag sets the same
 * string on its receiver.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

data object SingleMeditationPlayerControlsTimerTag : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "timer"
    }

}
