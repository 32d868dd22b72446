package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

/**
 * Renders one activity card per lazy-list index from the captured items list.
 */
private class SingleCategoryItemContent(
    private val items: List<ActivityResponse>,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val categoryCardHeight: Float,
    private val categoryCardWidth: Float,
    private val typography: Typography,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer,
        itemComposition: Int,
    ) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        // Mark which of the scope and index arguments changed since the last composition.
        var dirty = itemComposition
        // Bits 2 and 4 record the scope argument's change state, bits 16 and 32 the index's.
        if ((itemComposition and 6) == 0) {
            dirty = dirty or if (composer.changed(item)) 4 else 2
        }
        if ((itemComposition and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skips only when both arguments reported unchanged (bits 2 and 16) and the composer
        // allows skipping, e.g. dirty 146.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)",
                )
            }
            // The index must be valid for items, so this list must match the one the lazy list
            // counts.
            val response = items[index]
            // Each start must pair with the endReplaceGroup below, or the composition groups are
            // left unbalanced.
            composer.startReplaceGroup(1264555713)
            // The stored floats become Dp here, so they are read as dp values.
            VerticalActivityCard(
                onActivityClicked,
                Dp(categoryCardHeight),
                Dp(categoryCardWidth),
                response,
                typography,
                getFormattedCategoryStringForThisActivity(response),
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
