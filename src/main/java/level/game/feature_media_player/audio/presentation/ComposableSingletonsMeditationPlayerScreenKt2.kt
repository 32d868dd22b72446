/*
 * Stores a lazy-list item lambda that emits SpacerHeight20, so it can be passed straight in as
 * item content.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight20

internal object ComposableSingletonsMeditationPlayerScreenKt2 {
    @JvmField
    var lambda2: @Composable LazyItemScope.() -> Unit = {
        SpacerHeight20()
    }
}
