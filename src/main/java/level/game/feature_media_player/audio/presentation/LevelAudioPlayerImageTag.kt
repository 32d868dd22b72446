/*
 * Semantics lambda object that gives the composable it is applied to the test tag "image", so UI
 * tests can find it.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

data object LevelAudioPlayerImageTag : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "image"
    }

}
