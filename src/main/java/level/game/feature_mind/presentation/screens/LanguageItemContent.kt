/*
 * Renders one cell of a lazy language row. It looks up the item by index and marks it selected
 * when its id equals the state's selectedLanguage. It then hands selection to a handler that emits
 * a language-changed event.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import level.game.feature_mind.presentation.states.CategorisedMeditationScreenState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.SingleLanguageItem
import level.game.level_core.data.LanguageResponse

internal class LanguageItemContent(
    private val items: List<LanguageResponse>,
    private val state: CategorisedMeditationScreenState,
    private val typography: Typography,
    private val languageBoxWidth: Float,
    private val onEvents: (MeditationScreenEvents) -> Unit,
) {
    @Composable
    fun Content(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException if index is outside items, so the lazy list's count
        // must equal items.size.
        val item = items[index]
        val modifier = Modifier.fillMaxHeight()
        val selected = item.id == state.selectedLanguage
        // Keyed on onEvents, so the same handler instance is reused across recompositions while
        // the callback stays the same, and rebuilt when it changes.
        val onLangSelected = remember(onEvents) { LanguageChangedHandler(onEvents) }
        SingleLanguageItem(
            language = item,
            typography = typography,
            languageBoxWidth = languageBoxWidth.dp,
            selected = selected,
            setSelected = onLangSelected,
            modifier = modifier,
        )
    }
}
