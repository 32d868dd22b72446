package level.game.feature_music.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import level.game.level_core.components.SpacerHeight40

@Suppress("unused")
internal object MusicListSpacerItem2 : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Draws the spacer unless the changed mask shows no new input and the composer may skip.
        if (changed and 0x51 != 0x10 || !composer.skipping) {
            // Its key differs from MusicListSpacerItem1's, so the two traces stay apart. Start and
            // end share one guard.
            if (isTraceInProgress()) {
                traceEventStart(-1156419042, changed, -1, "level.game.feature_music.presentation.ComposableSingletons\$MusicListKt.lambda-2.<anonymous> (MusicList.kt:283)")
            }
            SpacerHeight40(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
