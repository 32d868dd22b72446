/*
 * Routes an activity to either the payment screen or the music player. Paid activities for users
 * who are not premium log a page-visit event and open payment tagged "Music"; all others open the
 * player by numeric id with single-top options.
 */
package level.game.utils

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

/**
 * Single-top options applied only on the player branch; the payment navigation passes no builder.
 */
private object MusicPlayerOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}

internal class MusicPlayerNavigation(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController
) : (ActivityResponse, String, String) -> Unit {
    override fun invoke(activity: ActivityResponse, imFrom: String, subSection: String) {
        // isPaid is an integer flag, and only exactly 1 counts as paid.
        val isActivityPaid = activity.isPaid == 1
        // A null or false premium value both count as not premium.
        val isCurrentUserPremium = levelContext.isCurrentUserPremium.value == true
        // E.g. isPaid 1 with premium null goes to payment, while isPaid 0 opens the player
        // whatever the premium value.
        if (isActivityPaid && !isCurrentUserPremium) {
            // The page visit is logged before navigating to payment.
            eventHelper.pageVisitEvent("Payment", "Music")
            navHostController.safeNavigate(
                Screens.PaymentParent(
                    imFrom = "Music"
                )
            )
        } else {
            navHostController.safeNavigate(
                Screens.MusicPlayerScreen(
                    activityId = activity.id.toString(),
                    imFrom = imFrom,
                    subSection = subSection,
                )
                , builder = MusicPlayerOptions
            )
        }
    }
}
