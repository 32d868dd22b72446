/*
 * Handles a tap on an IAP banner by logging a page-visit event, then opening a details screen. The
 * banner's purchase flag picks which details route is used.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavHostController
import level.game.feature_iap.data.IapBannerState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/**
 * Click handler for iap banner
 */
internal class IapBannerClickHandler(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController
) : (IapBannerState) -> Unit {
    override fun invoke(iap: IapBannerState) {
        // Both branches send the same event except for the purchased flag, and each logs the event
        // before navigating.
        if (iap.isPurchased) {
            // The IAP id is sent as its string form, so id 42 becomes "42" in subSection and in
            // the route.
            eventHelper.pageVisitEvent(
                pageName = "Course Details",
                imFrom = "Courses",
                subSection = iap.iapId.toString(),
                extras = mapOf(
                    "purchased" to true,
                    "name" to iap.bannerTitle
                )
            )
            // Purchased banners open PurchasedIapDetails; the else branch opens IapDetails for
            // not-yet-purchased ones.
            navHostController.safeNavigate(
                route = Screens.PurchasedIapDetails(
                    id = iap.iapId.toString()
                )
            )
        } else {
            eventHelper.pageVisitEvent(
                pageName = "Course Details",
                imFrom = "Courses",
                subSection = iap.iapId.toString(),
                extras = mapOf(
                    "purchased" to false,
                    "name" to iap.bannerTitle
                )
            )
            navHostController.safeNavigate(
                route = Screens.IapDetails(
                    id = iap.iapId.toString()
                )
            )
        }
    }
}
