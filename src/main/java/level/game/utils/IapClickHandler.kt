/*
 * Handles a tap on a course card: it logs a "Course Details" page visit tagged with the course
 * name and purchase state, then opens the matching details screen. Both branches send the same
 * event apart from the purchased flag.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class IapClickHandler(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (Boolean, Int, String) -> Unit {
    override fun invoke(purchased: Boolean, iapId: Int, iapName: String) {
        // The purchased flag picks the route: true opens PurchasedIapDetails and false opens
        // IapDetails.
        if (purchased) {
            eventHelper.pageVisitEvent(
                pageName = "Course Details",
                imFrom = "Today",
                subSection = iapName,
                extras = mapOf(
                    "purchased" to true,
                    "name" to iapName
                )
            )
            // The numeric id is passed as a string route argument, so 42 becomes "42".
            navController.safeNavigate(route = Screens.PurchasedIapDetails(iapId.toString()))
        } else {
            eventHelper.pageVisitEvent(
                pageName = "Course Details",
                imFrom = "Today",
                subSection = iapName,
                extras = mapOf(
                    "purchased" to false,
                    "name" to iapName
                )
            )
            navController.safeNavigate(route = Screens.IapDetails(iapId.toString()))
        }
    }
}
