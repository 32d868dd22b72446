package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

class MusicPlayerNavigation(private val levelContext: LevelContext, private val eventHelper: EventHelper, private val navHostController: NavHostController) :
    (ActivityResponse, String, String) -> Unit {
    override fun invoke(activity: ActivityResponse, imFrom: String, category: String) {
        // Only isPaid == 1 counts as paid; any other value opens freely. Premium users open paid
        // items too.
        if (activity.isPaid != 1 || levelContext.isCurrentUserPremium.value) {
            navHostController.safeNavigate(
                Screens.MusicPlayerScreen(
                    activityId = activity.id.toString(),
                    imFrom = imFrom,
                    category = category,
                )
                , MusicPlayerSingleTop
            )
        } else {
            // A non-premium user on paid content logs a payment page visit, then goes to the
            // paywall instead of the player.
            eventHelper.pageVisitEvent("Payment", "Music")
            navHostController.safeNavigate(
                Screens.PaymentParent(fromPage = "Music")
            )
        }
    }
}
