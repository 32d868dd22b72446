/*
 * A semantics block that sets the test tag "image", so UI tests can find the node it is applied
 * to.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

private data object AudioPlayerImageTag : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(parent: SemanticsPropertyReceiver) {
        parent.testTag = "image"
    }
}
