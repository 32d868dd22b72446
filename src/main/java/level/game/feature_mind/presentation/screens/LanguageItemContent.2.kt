package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import kotlin.Unit
import kotlin.jvm.functions.Function2
import level.game.level_core.components.SingleLanguageItem
import level.game.level_core.data.LanguageResponse

class LanguageItemContent(
    private val items: List<Any>,
    private val typography: Typography,
    private val languageBoxWidth: Dp,
    private val selectedLanguage: String,
    private val onLanguageSelected: Function2<LanguageResponse, String, Unit>
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // Every element must be a LanguageResponse or this cast throws.
        val item = items[index] as LanguageResponse
        // Marked selected only when item.id equals selectedLanguage; the callback is handed
        // through unchanged.
        SingleLanguageItem(
            item,
            typography,
            languageBoxWidth,
            item.id == selectedLanguage,
            onLanguageSelected
        )
    }
}
