/*
 * Builds the UPI transaction destination by picking a ReferralViewModel, tied to the parent
 * graph's back stack entry when that entry is found and otherwise to this entry. It then observes
 * the view model's screen state and fetches payment history once. UpiTransactionScreen receives
 * that state plus callbacks that forward input and verify actions to the view model, pop back, or
 * pass VPA updates to EventHelper.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.screens.referral.ReferralViewModel
import level.game.level_core.screens.referral.UpiTransactionScreen

@Composable
fun AnimatedContentScope.UpiTransactionRoute(backStackEntry: NavBackStackEntry, navController: NavHostController, eventHelper: EventHelper) {
    val parentRoute = backStackEntry.destination.parent?.route
    // Share the view model with the parent graph entry when it is on the back stack
    val referralViewModel = if (parentRoute == null) {
        hiltViewModel<ReferralViewModel>()
    } else {
        // The lookup is remembered per backStackEntry, so it runs again only when the entry
        // changes, not on every recomposition.
        val parentEntry = remember(backStackEntry) {
            navController.getSafeBackStackEntry(parentRoute)
        }
        // When getSafeBackStackEntry yields null, a view model tied to this entry is used, so
        // state is not shared with sibling screens.
        parentEntry?.let { hiltViewModel<ReferralViewModel>(it) } ?: hiltViewModel<ReferralViewModel>()
    }
    // Each new emission of referralScreenState recomposes the screen with the latest value.
    val referralScreenState = referralViewModel.referralScreenState.collectAsState()
    // Keyed on Unit, this fetch runs once per entry into composition; leaving and returning
    // fetches again.
    LaunchedEffect(Unit) {
        referralViewModel.getPaymentHistory()
    }
    UpiTransactionScreen(
        eventHelper = eventHelper,
        onBack = { navController.popBackStack() },
        referralScreenState = referralScreenState.value,
        onUpiIdChanged = { s -> referralViewModel.onUpiIdChanged(s) },
        onAccountNumberChange = { s -> referralViewModel.onAccountNumberChange(s) },
        onIFSCChanged = { s -> referralViewModel.onIFSCChanged(s) },
        onNameChanged = { s -> referralViewModel.onNameChanged(s) },
        onVerifyUPIClicked = { s -> referralViewModel.onVerifyUPIClicked(s) },
        onVerifyIFSCClicked = { referralViewModel.verifyIFSC() },
        onVerifyNameClicked = { referralViewModel.verifyName() },
        onTransactionHistoryClicked = { referralViewModel.onTransactionHistoryClicked() },
        onAcceptTransactionHistoryClicked = { referralViewModel.onAcceptTransactionHistoryClicked() },
        onTransactionHistoryDeeplinkLoaded = { referralViewModel.getPaymentHistory() },
        onVpaUpdatedClicked = {
            eventHelper.onVpaUpdatedClicked(navController = navController)
        }
    )
}
