/*
 * Logs an upsell page visit tagged as coming from the bottom sheet, toggles the upsell banner,
 * then opens the premium upsell screen. Unlike the payment result actions, it passes no single-top
 * option.
 */
package level.game

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class UpsellPremiumNavigation(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.eventHelper.pageVisitEvent("Upsell Page", "Upsell Bottom Sheet")
        activity.rootViewModel.toggleUpsellBannerVisibility()
        activity.navController.safeNavigate(Screens.UpsellPremiumScreen)
    }
}
