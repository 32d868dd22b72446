/*
 * Logs a click event named for the action the click performs, then hands off to the toggle
 * callback.
 */
package level.game.level_core.screens.referral

import kotlin.Unit
import level.game.level_core.data.EventHelper

internal class SaveSecurelyToggleClick(
    private val saveSecurely: Boolean,
    private val eventHelper: EventHelper,
    private val toggleSaveSecurely: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // The flag is a constructor value, so when saving is on the event reports turning it off,
        // and an instance keeps the same label until it is rebuilt.
        if (saveSecurely) {
            eventHelper.buttonClickedEvent("Dont Save Securely", "Bank Details", "UPI")
        } else {
            eventHelper.buttonClickedEvent("Save Securely", "Bank Details", "UPI")
        }
        // The toggle runs after the event is logged, whichever branch was taken.
        toggleSaveSecurely()
    }
}
