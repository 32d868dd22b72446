/*
 * Stores a lazy-list item lambda that emits SpacerHeight10, so it can be passed straight in as
 * item content.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight10

internal object ComposableSingletonsMeditationPlayerScreenKt1 {
    @JvmField
    var lambda1: @Composable LazyItemScope.() -> Unit = {
        SpacerHeight10()
    }
}
