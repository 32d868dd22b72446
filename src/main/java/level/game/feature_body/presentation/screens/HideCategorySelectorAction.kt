/*
 * Hides the category selector by writing false to the shared MutableState visibility flag.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.MutableState

internal class HideCategorySelectorAction(
    private val isCategorySelectorVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isCategorySelectorVisible.value = false
    }
}
