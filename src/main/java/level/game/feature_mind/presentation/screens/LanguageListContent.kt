/*
 * Fills a lazy list with one item per language, marks the item whose id matches the state's
 * selected language, and reports taps. Each tap logs two analytics events through EventHelper and
 * then sends an OnLanguageSelected event carrying the tapped id to onEvents.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Typography
import androidx.compose.ui.unit.Dp
import level.game.feature_mind.presentation.states.LanguageSelectionScreenState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.SingleLanguageItem
import level.game.level_core.data.EventHelper
import level.game.level_core.data.LanguageResponse

internal class LanguageListContent(
    private val languages: List<LanguageResponse>,
    private val typography: Typography,
    private val languageBoxWidth: Dp,
    private val state: LanguageSelectionScreenState,
    private val eventHelper: EventHelper,
    private val onEvents: (MeditationScreenEvents) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Languages are keyed by id; the content type is the default null one.
        val keyProvider: ((LanguageResponse) -> Any)? = { language: LanguageResponse -> language.id }
        val contentTypeProvider: (LanguageResponse) -> Any? = { null }
        // Keys come from language ids, so an item keeps its identity when the list changes; the
        // ids must be unique, because duplicate keys in a lazy list throw at runtime.
        scope.items(
            count = languages.size,
            key = keyProvider?.let { itemKey ->
                { index: Int -> itemKey(languages[index]) }
            },
            contentType = { index -> contentTypeProvider(languages[index]) },
        ) { index ->
            val language = languages[index]
            // With no selected language the safe call yields null, and since every key is a
            // non-null id, no item is then marked selected.
            val selectedLang = state.selectedLanguage
            SingleLanguageItem(
                language,
                typography,
                languageBoxWidth,
                language.id == selectedLang?.id,
                { id: String, languageName: String ->
                    eventHelper.buttonClickedEvent(
                        "Language Changed",
                        "Language",
                        languageName
                    )
                    eventHelper.languageChangeEvent(
                        "Language",
                        languageName
                    )
                    // The selection event is sent only after both analytics calls have returned.
                    onEvents(MeditationScreenEvents.OnLanguageSelected(id))
                }
            )
        }
    }
}
