/*
 * Toggle handler for the save-securely option: it logs which way the setting is switching, then
 * flips it.
 */
package level.game.level_core.screens.referral

import level.game.level_core.data.EventHelper

class NetBankingOptionSaveSecurely17(
    private val saveSecurely: Boolean,
    private val eventHelper: EventHelper,
    private val toggleSaveSecurely: () -> Unit
) : Function0<Unit> {
    override fun invoke() = run {
        // The label names the new state, so a current value of true logs the click as turning
        // saving off.
        if(saveSecurely) eventHelper.buttonClickedEvent("Dont Save Securely", "Bank Details", "Net Banking")
        else eventHelper.buttonClickedEvent("Save Securely", "Bank Details", "Net Banking")
        toggleSaveSecurely()
    }
}
