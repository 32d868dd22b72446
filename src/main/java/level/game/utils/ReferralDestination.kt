/*
 * Builds the referral destination in four steps. It decodes typed route arguments from the back
 * stack entry and picks a view model, shared with the parent graph when that entry exists. It then
 * starts a one-time data load and hands the collected state and callbacks to ReferralScreen. Most
 * callbacks forward user input to the view model, and the rest pop or route through the
 * controller.
 */
package level.game.utils

import android.os.Bundle
import android.widget.Toast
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
import androidx.navigation.NavType
import androidx.navigation.serialization.decodeArguments

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate
import level.game.level_core.screens.referral.ReferralScreen
import level.game.level_core.screens.referral.ReferralViewModel

/**
 * Parses the navigation arguments of the referral screen and wires its events.
 */
@Composable
internal fun ReferralDestination(
    navController: NavHostController,
    eventHelper: EventHelper,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry
) {
    // A missing arguments bundle becomes an empty Bundle so decoding still runs. Any field of
    // Screens.ReferralScreen without a default then has no value to read.
    val args = entry.arguments ?: Bundle()
    // decodeArguments needs each argument's NavType to read its value from the bundle, so the
    // types are taken from the destination's declared arguments.
    val argumentsMap: Map<String, NavType<*>> = entry.destination.arguments.mapValues { it.value.type }
    val referralScreenParams = Screens.ReferralScreen.serializer().decodeArguments(args, argumentsMap)
    // The view model is scoped to the parent graph's back stack entry when that entry can be found
    val parentRoute = entry.destination.parent?.route

    val referralViewModel: ReferralViewModel =
        if (parentRoute == null) {
            hiltViewModel()
        } else {
            // Keyed on entry, so the back stack lookup happens once per entry rather than on every
            // recomposition.
            val parentEntry = remember(entry) { navController.getSafeBackStackEntry(parentRoute) }
            // The lookup can come back null when the parent entry is not on the back stack. This
            // case, like a parentless destination, falls back to the default view model owner, so
            // its state is not shared with sibling screens.
            if (parentEntry == null) {
                hiltViewModel()
            } else {
                hiltViewModel(parentEntry)
            }
        }

    // The screen recomposes whenever referralScreenState emits a new value.
    val referralScreenState by referralViewModel.referralScreenState.collectAsState()
    val context = LocalContext.current
    // Unit key: the payout details, link, stats and FAQ load once when this destination enters
    // composition, not again on recomposition.
    LaunchedEffect(Unit) {
        referralViewModel.getAccountStats()
        // ReferralLoadEffect yields a suspend block, which is run here inside this effect's own
        // coroutine scope.
        ReferralLoadEffect(referralViewModel, context)(this)
    }
    ReferralScreen(
        referralScreenState.referralStats,
        ReferralCashRewardAction(navController),
        { referralViewModel.onReferralCodeShared(context, it) },
        NavigateBack(navController),
        eventHelper,
        {
            // Pops this screen first. Only when isFromDeeplink is true is Home then pushed, with
            // launchSingleTop so that a Home already on top is not duplicated. For example, a
            // deeplink open ends on Home, while a normal open returns to the previous screen.
            navController.popBackStack()
            if (referralScreenParams.isFromDeeplink) {
                navController.safeNavigate(Screens.HomeScreen()) {
                    launchSingleTop = true
                }
            }
        },
        { generatedLink ->
            referralViewModel.onReferralCodeShared(context, generatedLink)
        },
        referralScreenState,
        { pageSize ->
            referralViewModel.onTabChange(pageSize)
        },
        { updatedText ->
            referralViewModel.onRefferralCodeChanged(updatedText)
        },
        { code ->
            referralViewModel.onReferredByAdded(code) {
                // The view model supplies the message text, shown as a short toast.
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            }
        },
        { referralViewModel.onUPIChange(it) },
        { OpenPaymentHistory(eventHelper, navController).invoke() },
        ReferralClaimAction(referralViewModel),
    )
}
