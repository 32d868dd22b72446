/*
 * Hides the category selector by setting the caller-held visibility flag to false; nothing else is
 * notified.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.runtime.MutableState

class HideCategorySelectorAction(
    private val isCategorySelectorVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isCategorySelectorVisible.value = false
    }
}
