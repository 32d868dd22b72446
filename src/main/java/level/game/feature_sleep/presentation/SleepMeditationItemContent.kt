package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp

import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

/**
 * Draws one activity card for the item at the given index, with clicks labelled "Recently Added".
 */
private class SleepMeditationItemContent(
    private val items: List<Any?>,
    private val navigateToPlayer: (ActivityResponse, String, String) -> Unit,
    private val categoryCardHeight: Float,
    private val categoryCardWidth: Float,
    private val typography: Typography
) : @Composable (LazyItemScope, Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changedFlags: Int) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        // Merge the caller's change bits with the state of scope and index
        var flags = changedFlags
        // With no bits from the caller for scope, compare it now: 4 marks changed, 2 marks same.
        if ((changedFlags and 6) == 0) {
            flags = flags or if (composer.changed(scope)) 4 else 2
        }
        if ((changedFlags and 48) == 0) {
            // Same for index: 32 marks changed, 16 marks same.
            flags = flags or if (composer.changed(index)) 32 else 16
        }
        // Nothing changed: skip this item's group
        if ((flags and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -632812321,
                flags,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
            )
        }
        // Throws ClassCastException if the element at index is not an ActivityResponse.
        val item = items[index] as ActivityResponse
        val selectedRowItem = item
        composer.startReplaceGroup(-1099472303)
        composer.startReplaceGroup(-1559485561)
        val navigateAction = composer.changed(navigateToPlayer)
        var actionValue = composer.rememberedValue()
        // Rebuilds the click lambda only when navigateToPlayer changed or nothing is stored yet,
        // so the card keeps the same instance across recompositions.
        if (navigateAction || actionValue === Composer.Empty) {
            actionValue = { response: ActivityResponse ->
                navigateToPlayer(response, "Sleep Meditation", "Recently Added")
            } as (ActivityResponse) -> Unit
            composer.updateRememberedValue(actionValue)
        }
        val onTileClick = actionValue as (ActivityResponse) -> Unit
        // Must close the inner group before the card is drawn, matching the start in reverse
        // order.
        composer.endReplaceGroup()
        val categoryText = getFormattedCategoryStringForThisActivity(selectedRowItem)
        VerticalActivityCard(
            onTileClick,
            categoryCardHeight.dp,
            categoryCardWidth.dp,
            selectedRowItem,
            typography,
            categoryText
        )
        // Closes the outer group opened before the remembered click action.
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
