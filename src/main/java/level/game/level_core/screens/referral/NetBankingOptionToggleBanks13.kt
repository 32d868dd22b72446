/*
 * Flips the shared expanded flag, so each call opens or closes the bank list.
 */
package level.game.level_core.screens.referral

import androidx.compose.runtime.MutableState

class NetBankingOptionToggleBanks13(
    private val banksExpanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        banksExpanded.value = !banksExpanded.value
    }
}
