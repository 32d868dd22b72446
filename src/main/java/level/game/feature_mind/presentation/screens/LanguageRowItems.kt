/*
 * Adds one lazy-list entry per language to a LazyListScope. Each entry is keyed by language id and
 * shares a single content type. Each cell is rendered by a LanguageItemContent built from the same
 * state, typography, width and event callback.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Typography
import level.game.feature_mind.presentation.states.CategorisedMeditationScreenState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.data.LanguageResponse

internal class LanguageRowItems(
    private val languages: List<LanguageResponse>,
    private val state: CategorisedMeditationScreenState,
    private val typography: Typography,
    private val languageBoxWidth: Float,
    private val onEvents: (MeditationScreenEvents) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // count equals languages.size, so every index given to the key, content-type and item
        // lambdas is a valid position in languages. Ids must be unique, because Compose rejects
        // duplicate keys.
        scope.items(
            count = languages.size,
            key = LanguageItemKey(LanguageIdSelector, languages),
            contentType = LanguageItemContentType(LanguageItemDefaultContentType, languages),
            itemContent = { index ->
                LanguageItemContent(
                    items = languages,
                    state = state,
                    typography = typography,
                    languageBoxWidth = languageBoxWidth,
                    onEvents = onEvents,
                ).Content(this, index)
            },
        )
    }
}
