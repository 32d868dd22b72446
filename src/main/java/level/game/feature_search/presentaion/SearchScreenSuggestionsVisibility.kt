/*
 * Adapts a Boolean callback to Compose state, so writing visible updates
 * areSearchSuggestionsVisible and recomposes whatever reads it.
 */
package level.game.feature_search.presentaion

import androidx.compose.runtime.MutableState

internal class SearchScreenSuggestionsVisibility(
    private val areSearchSuggestionsVisible: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        areSearchSuggestionsVisible.value = visible
    }
}
