/*
 * Semantics lambda object that sets the test tag "timer" on a composable so that tests can find
 * it.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

data object SeriesPlayerControlsTimerTag : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "timer"
    }

}
