/*
 * Flips the shared banks-expanded flag each time it is called, in the same way as the bank-list
 * toggle.
 */
package level.game.level_core.screens.referral

import androidx.compose.runtime.MutableState
import kotlin.Unit

internal class UpiBanksToggleClick(
    private val banksExpanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        banksExpanded.value = banksExpanded.value.not()
    }
}
