/*
 * Hides the category selector by writing false into the shared visibility state, without logging
 * any event.
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState

private class HideCategorySelectorAction(
    private val isCategorySelectorVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isCategorySelectorVisible.value = false
    }
}
