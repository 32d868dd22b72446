/*
 * Handles the proceed click by logging the event, clearing focus, then asking the verify callback
 * to check the UPI id, and handing it a continuation that proceeds only on a true result.
 */
package level.game.level_core.screens.referral

import androidx.compose.ui.focus.FocusManager
import kotlin.Unit
import level.game.level_core.data.EventHelper

internal class VerifyUpiClick(
    private val eventHelper: EventHelper,
    private val focusManager: FocusManager,
    private val onVerifyUPIClicked: (((Boolean) -> Unit) -> Unit),
    private val proceedWithUPI: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Proceed", "Bank Details", "UPI")
        focusManager.clearFocus()
        onVerifyUPIClicked(ProceedIfVerified(proceedWithUPI))
    }
}
