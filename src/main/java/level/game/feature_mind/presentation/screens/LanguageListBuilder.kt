/*
 * Renders language choices into a lazy list by acting as the list's content function, emitting one
 * SingleLanguageItem per language. Picking an item sends two events through EventHelper, then
 * passes the chosen id back as an Int.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Typography
import androidx.compose.ui.unit.Dp

import level.game.level_core.components.SingleLanguageItem
import level.game.level_core.data.EventHelper
import level.game.level_core.data.LanguageResponse

class LanguageListBuilder(
    private val languages: List<LanguageResponse>,
    private val typography: Typography,
    private val languageBoxWidth: Dp,
    private val selectedId: Int,
    private val eventHelper: EventHelper,
    private val onLanguageSelected: (Int) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyRow: LazyListScope) {
        // Items are keyed by id so each keeps its identity when the list changes. Selection
        // compares that id with selectedId as text, so a selectedId of 7 matches only the id "7".
        lazyRow.items(items = languages, key = { it.id }) { languageData ->
            SingleLanguageItem(
                language = languageData,
                typography = typography,
                languageBoxWidth = languageBoxWidth,
                selected = languageData.id == selectedId.toString(),
                setSelected = { id, name ->
                    eventHelper.buttonClickedEvent("Language Changed", "Language", name)
                    eventHelper.languageChangeEvent("Language", name)
                    onLanguageSelected(id.toInt())
                },
            )
        }
    }
}
