package level.game.feature_music.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import level.game.level_core.components.SpacerHeight20

@Suppress("unused")
internal object CategoriesListSpacerItem : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Runs the body unless the changed mask reports no new input and the composer may skip.
        // Otherwise the whole group is skipped.
        if (changed and 0x51 != 0x10 || !composer.skipping) {
            // Start and end share one guard, so every start gets its end.
            if (isTraceInProgress()) {
                traceEventStart(1541315249, changed, -1, "level.game.feature_music.presentation.ComposableSingletons\$CategoriesListScreenKt.lambda-1.<anonymous> (CategoriesListScreen.kt:233)")
            }
            SpacerHeight20(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
