/*
 * Applies the test tag "row" through semantics; SeriesPlayerControlsRowTag sets the same tag
 * string.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

data object SingleMeditationPlayerControlsRowTag : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "row"
    }

}
