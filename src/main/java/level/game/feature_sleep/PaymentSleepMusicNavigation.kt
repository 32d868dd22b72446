/*
 * Logs a "Payment" page visit from "Sleep Music" and opens the payment screen with that origin.
 * DownloadExhaustedHandler uses it as the dialog's confirm action.
 */
package level.game.feature_sleep

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class PaymentSleepMusicNavigation(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent("Payment", "Sleep Music")
        navController.safeNavigate(Screens.PaymentParent(imFrom = "Sleep Music"))
    }
}
