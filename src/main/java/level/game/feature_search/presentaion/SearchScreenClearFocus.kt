/*
 * Saves the current search query through the given callback, then clears focus; the save always
 * runs before focus is dropped.
 */
package level.game.feature_search.presentaion

import androidx.compose.ui.focus.FocusManager

internal class SearchScreenClearFocus(
    private val saveSearchQueryLocally: () -> Unit,
    private val focusManager: FocusManager
) :
    () -> Unit {
    override fun invoke() {
        saveSearchQueryLocally.invoke()
        focusManager.clearFocus()
    }
}
