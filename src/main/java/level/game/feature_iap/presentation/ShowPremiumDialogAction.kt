/*
 * Shows the premium dialog by writing true into the shared visibility state when invoked.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.MutableState

internal class ShowPremiumDialogAction(
    private val isPremiumDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isPremiumDialogVisible.value = true
    }
}
