/*
 * A stateless shared handler that accepts a focus state and does nothing.
 */
package level.game.feature_search.presentaion

import androidx.compose.ui.focus.FocusState

internal object SearchScreenFocusChanged :
    (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {}
}
