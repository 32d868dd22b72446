/*
 * Dismiss callback that hides the premium dialog by writing false into the shared visibility
 * state.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.MutableState

internal class HidePremiumDialogOnDismiss(
    private val isPremiumDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isPremiumDialogVisible.value = false
    }
}
