/*
 * Builds the composable content for the referral payment history route by picking a
 * ReferralViewModel and collecting its referralScreenState for ReferralPaymentHistoryScreen. On
 * first composition it fetches any data that is still missing. Back navigation pops the stack, and
 * the rating prompt is shown with the current Android context.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.screens.referral.ReferralPaymentHistoryScreen
import level.game.level_core.screens.referral.ReferralViewModel

fun ReferralHistoryDestination(
    navController: NavHostController,
    eventHelper: EventHelper,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        val activityRoute = it.destination.parent?.route
        // Prefer the parent graph's back stack entry as the view model owner, else the local owner.
        val referralViewModel: ReferralViewModel =
            if (activityRoute == null) {
                // Without a parent route, the view model belongs to this destination's entry
                // alone.
                hiltViewModel()
            } else {
                // Remembered per entry so the lookup runs once, and if it finds nothing, the local
                // owner is used.
                remember(it) { navController.getSafeBackStackEntry(activityRoute) }
                    ?.let { entry -> hiltViewModel<ReferralViewModel>(entry) }
                    ?: hiltViewModel()
            }

        val state by referralViewModel.referralScreenState.collectAsState()
        val ctx = LocalContext.current

        LaunchedEffect(key1 = Unit) {
            // Keyed on Unit, this effect runs once each time the destination enters composition,
            // and partners are fetched only when the list is null or empty, so a loaded list is
            // reused.
            if (referralViewModel.referralPartners.value.isNullOrEmpty()) {
                referralViewModel.getReferralData()
            }
            // Credits are refreshed only when the normalized current value is exactly 0, and any
            // other value is kept as is.
            if (normalizeReferralCredits(referralViewModel.currentReferralCredits.value) == 0) {
                referralViewModel.updateReferralCredits()
            }
        }

        ReferralPaymentHistoryScreen(
            navToBack = { navController.popBackStack() },
            referralScreenState = state,
            openAppRatingPrompt = { referralViewModel.showRatingPrompt(ctx) },
            eventHelper = eventHelper,
        )
    }
