/*
 * Flips the shared bank-list expanded flag on each call, so two calls restore the starting state.
 */
package level.game.level_core.screens.referral

import androidx.compose.runtime.MutableState

internal class BankListToggleClick(
    private val banksExpanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        banksExpanded.value = banksExpanded.value.not()
    }
}
