/*
 * Opens the details screen for an IAP id found in the starter screen lists. The last handled id is
 * kept in caller-owned state, so repeated calls with the same id do nothing until a different id
 * arrives.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal suspend fun navigateToStarterIap(
    iapId: String,
    lastIapId: MutableState<String>,
    starterScreens: State<StarterScreenState>,
    navHostController: NavHostController
) {
    // An empty id means there is nothing to open.
    if (iapId != "") {
        if (lastIapId.value != iapId) {
            // All grouped lists are merged so the id is matched across every group.
            val locallyRawIapsList = starterScreens.value
                .iapsList.values.flatten()
            // The loop does not break, so an id present in several groups navigates once per
            // match.
            for (iap in locallyRawIapsList) {
                if (iap.iapId.toString() == iapId) {
                    lastIapId.value = iapId  // Remember the handled id so it is not navigated to again
                    // Purchased items open PurchasedIapDetails; the rest open IapDetails.
                    if (iap.isPurchased) {
                        navHostController.safeNavigate(
                            Screens.PurchasedIapDetails(
                                id = iap.iapId.toString()
                            )
                        )
                    } else {
                        navHostController.safeNavigate(
                            Screens.IapDetails(
                                id = iap.iapId.toString()
                            )
                        )
                    }
                }
            }
        }
    }
}
