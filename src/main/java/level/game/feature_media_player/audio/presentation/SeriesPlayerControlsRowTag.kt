/*
 * Semantics lambda object that sets the test tag "row" on the composable it is applied to, for UI
 * tests.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

data object SeriesPlayerControlsRowTag : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "row"
    }

}
