/*
 * Proceed-button handler: it logs the click, clears focus, and then calls the proceed action only
 * when all three validity flags are true.
 */
package level.game.level_core.screens.referral

import androidx.compose.ui.focus.FocusManager
import level.game.level_core.data.EventHelper

class NetBankingOptionProceed18(
    private val eventHelper: EventHelper,
    private val focusManager: FocusManager,
    private val isValidName: Boolean?,
    private val isValidIfsc: Boolean?,
    private val isValidAccountNumber: Boolean?,
    private val proceedWithBank: () -> Unit
) : Function0<Unit>{
    override fun invoke(){
        eventHelper.buttonClickedEvent("Proceed", "Bank Details", "Net Banking")
        focusManager.clearFocus()
        // `== true` treats null the same as false, so a null or false flag on any field leaves the
        // click logged but with no further effect.
        if(isValidName == true && isValidIfsc == true && isValidAccountNumber == true) proceedWithBank()
    }
}
