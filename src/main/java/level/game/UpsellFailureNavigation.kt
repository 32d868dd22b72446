/*
 * Billing failure callback: it toggles the upsell banner, then opens the payment failure screen.
 * launchSingleTop avoids stacking a duplicate when that screen is already on top.
 */
package level.game

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class UpsellFailureNavigation(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.rootViewModel.toggleUpsellBannerVisibility()
        activity.navController.safeNavigate(Screens.PaymentFailureScreen) { launchSingleTop = true }
    }
}
