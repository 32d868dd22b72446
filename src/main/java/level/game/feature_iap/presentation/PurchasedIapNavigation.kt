/*
 * Clears the stack back to home, then opens the purchased details screen for the IAP held in the
 * description state.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

/**
 * Navigation for purchased iap
 */
internal class PurchasedIapNavigation(
    private val navHostController: NavHostController,
    private val iapDescriptionScreenStateDelegate: State<IapDescriptionScreenState>
) : () -> Unit {
    override fun invoke() {
        // Popping first leaves home as the base, so the details screen ends up directly above it.
        navHostController.popBackStack<Screens.HomeScreen>(inclusive = false)
        // If the response or its data is null, toString gives the text "null", and that becomes
        // the route id.
        val lastIapId = iapDescriptionScreenStateDelegate.value
            .iapDataResponse?.iapData?.id.toString()
        // Single top reuses the details entry if it is already on top instead of stacking a copy.
        navHostController.safeNavigate(
            route = Screens.PurchasedIapDetails(id = lastIapId),
            builder = SingleTopOption
        )
    }
}
