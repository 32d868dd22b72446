package level.game.feature_body.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import level.game.feature_body.data.WorkoutCategoryItem
import level.game.level_core.components.BoxCardWithoutFillImage
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_resources.R

// Item content of the remaining categories list, written against the Composer directly.
class RemainingCategoryItemContent(private val items: List<Any?>, private val onCategorySelected: (String) -> Unit, private val categoryCardWidth: Float, private val categoryCardHeight: Float, private val typography: Typography) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C188@8866L26:LazyDsl.kt#428nma")
        // Each argument has a two-bit change slot: scope in bits 1-2, index in bits 4-5. When the
        // caller leaves a slot at 0, the composer is asked, giving 0b01 for unchanged and 0b10 for
        // changed.
        var dirty = if ((changed and 0b0110) == 0) changed or (if (composer.changed(scope)) 0b0100 else 0b0010) else changed
        if ((changed and 0b110000) == 0) {
            dirty = dirty or if (composer.changed(index)) 0b100000 else 0b010000
        }
        // Skips only when scope and index are both known unchanged, among other bits, and the
        // composer allows skipping.
        if ((dirty and 0b10010011) == 0b10010010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)")
            }
            // Throws ClassCastException if the list holds anything other than a
            // WorkoutCategoryItem.
            val category = items[index] as WorkoutCategoryItem
            // Every startReplaceGroup must be matched by an endReplaceGroup in reverse order, or
            // the composer's group structure breaks.
            composer.startReplaceGroup(1404493703)
            val url = category.categoryUrl
            val title = category.category
            composer.startReplaceGroup(-370334289)
            // The click lambda is rebuilt only when the callback or the category changes, or on
            // first composition (Composer.Empty); otherwise the card gets the same instance.
            val invalid = composer.changed(onCategorySelected) or composer.changed(category)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
                remembered = { onCategorySelected(category.category) }
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            val card: @Composable () -> Unit = {
                BoxCardWithoutFillImage(onClick, Dp(categoryCardWidth), Dp(categoryCardHeight), url, title, typography = typography, backgroundColor = activityCardBackgroundColor, placeholder = R.drawable.body_main_screen_header, textColor = Color.White)
            }
            // A composable lambda compiles to a (Composer, Int) -> Unit, which lets it run on this composer.
            (card as (Composer, Int) -> Unit)(composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
