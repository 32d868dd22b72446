/*
 * Hides the premium dialog by writing false into the shared visibility state when invoked.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.MutableState

internal class HidePremiumDialogAction(
    private val isPremiumDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isPremiumDialogVisible.value = false
    }
}
