/*
 * Leaves the payment page by popping the back stack. When the user came from the free trial, it
 * first logs a page visit event.
 */
package level.game.feature_payments

import androidx.navigation.NavHostController
import level.game.level_core.data.EventHelper

class PopBackFromPaymentAction(
    private val isFromFreeTrial: Boolean,
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : ()->Unit {
    override fun invoke() {
        if(isFromFreeTrial){
            eventHelper.pageVisitEvent("Subscribe Trial Page","Payment")
        }
        navController.popBackStack()
    }
}
