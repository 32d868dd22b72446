/*
 * Shows the category selector by writing true to the shared MutableState visibility flag.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.MutableState

internal class ShowCategorySelectorAction(
    private val isCategorySelectorVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isCategorySelectorVisible.value = true
    }
}
