/*
 * Registers a nested XP shop navigation graph with four screens that share one XPShopViewModel,
 * scoped to the graph's parent back stack entry, so state and events carry across the main,
 * redeem, info and coupons screens. Each destination looks up that view model and, on all but the
 * info screen, collects xpShopState. Each passes its screen callbacks that call popBackStack or
 * safeNavigate and log page visits through EventHelper. The main screen reads the imFrom argument
 * of the XpShop route to decide where back leads, and on a first visit it opens the info screen,
 * which sends XpShopVisited to the view model.
 */
package level.game.feature_xp_shop.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.feature_xp_shop.events.XPShopEvents
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

/**
 * navController and eventHelper are captured by every destination below, so all navigation and
 * visit logging in the shop go through these two instances.
 */
fun NavGraphBuilder.xpShopNavigation(navController: NavHostController,eventHelper: EventHelper) {
    navigation<Screens.XpShop>(
        startDestination = Screens.XpShopMainScreen
    ) {
        composable<Screens.XpShopMainScreen> {
            // Scoping to the parent graph entry gives every shop destination the same view model.
            // If the parent route is null or the entry is not found, hiltViewModel() falls back to
            // this destination's own scope, which yields a separate instance with its own state.
            val viewModel : XPShopViewModel =
                it.destination.parent?.route?.let { navGraphRoute ->
                    val parentEntry = remember(it) {
                        navController.getSafeBackStackEntry(navGraphRoute) // Safer entry fetch
                    }
                    // Only call hiltViewModel if the entry is valid
                    parentEntry?.let { entry -> hiltViewModel<XPShopViewModel>(entry) }
                        ?: hiltViewModel()
                } ?: hiltViewModel()

            // getBackStackEntry throws when the XpShop graph is not on the back stack. Catching
            // the exception yields null, so imFrom becomes an empty string below. remember(it)
            // runs the lookup once per entry.
            val route =
                remember(it) {
                    try {
                        navController.getBackStackEntry<Screens.XpShop>()
                    } catch (e: Exception) {
                        null
                    }
                }
            val imFrom = route?.toRoute<Screens.XpShop>()?.imFrom ?: ""

            val state by viewModel.xpShopState.collectAsState()

            // Keyed on Unit, this runs once when the main screen enters composition and reads
            // state at that moment. A first visit redirects to the info screen without logging a
            // visit; otherwise the visit is logged with imFrom as its source.
            LaunchedEffect(key1 = Unit) {
                if(state.isFirstVisit){
                    navController.safeNavigate(Screens.LsmShopInfoScreen)
                }else{
                    eventHelper.pageVisitEvent("LSM shop", imFrom)
                }

            }

            // The handler is enabled only when arriving from the scratch card. It pops the shop
            // and opens HomeScreen instead of returning to the scratch card; from any other
            // source, default back handling applies.
            BackHandler(imFrom == "XP Scratch Card") {
                navController.popBackStack()
                navController.safeNavigate(Screens.HomeScreen())
            }

            // The on-screen back action follows the same rule as the system back handler, so both
            // paths end in the same place.
            XPShopMainScreen({
                if(imFrom == "XP Scratch Card"){
                    navController.popBackStack()
                    navController.safeNavigate(Screens.HomeScreen())
                }else{
                    navController.popBackStack()
                }
            }, { screen ->
                navController.safeNavigate(screen)
                // The cart visit is logged after navigating, and only when the target is the
                // coupons screen.
                if(screen is Screens.LSMShopCouponsScreen){
                    eventHelper.pageVisitEvent("LSM Shop Cart", "LSM shop")
                }
            }, state, viewModel::onEvent,eventHelper, {
                // The same source string is used for the event and for PaymentParent, so the
                // payment flow and the log agree on where it was opened from.
                eventHelper.pageVisitEvent("Payment", imFrom = "LSM Shop Premium Sheet")
                navController.safeNavigate(Screens.PaymentParent(false, "LSM Shop Premium Sheet"))
            })

        }

        composable<Screens.XpShopRedeemScreen> {
            val viewModel : XPShopViewModel =
                it.destination.parent?.route?.let { navGraphRoute ->
                    val parentEntry = remember(it) {
                        navController.getSafeBackStackEntry(navGraphRoute) // Safer entry fetch
                    }
                    // Only call hiltViewModel if the entry is valid
                    parentEntry?.let { entry -> hiltViewModel<XPShopViewModel>(entry) }
                        ?: hiltViewModel()
                } ?: hiltViewModel()

            val state by viewModel.xpShopState.collectAsState()


            XPShopRedemptionScreen({
                navController.popBackStack()
            }, { screen ->
                navController.safeNavigate(screen)
            }, state, viewModel::onEvent,eventHelper)

        }

        composable<Screens.LsmShopInfoScreen> {
            val viewModel : XPShopViewModel =
                it.destination.parent?.route?.let { navGraphRoute ->
                    val parentEntry = remember(it) {
                        navController.getSafeBackStackEntry(navGraphRoute) // Safer entry fetch
                    }
                    // Only call hiltViewModel if the entry is valid
                    parentEntry?.let { entry -> hiltViewModel<XPShopViewModel>(entry) }
                        ?: hiltViewModel()
                } ?: hiltViewModel()

            // XpShopVisited is sent each time the info screen enters composition. It reaches the
            // shared view model only when the graph entry was found.
            LaunchedEffect(Unit) {
                viewModel.onEvent(XPShopEvents.XpShopVisited)
            }

            // Closing the intro pops back to whichever screen opened it, which is the main screen
            // after a first-visit redirect.
            XpShopIntro(eventHelper) { navController.popBackStack() }
        }

        composable<Screens.LSMShopCouponsScreen> {
            val viewModel : XPShopViewModel =
                it.destination.parent?.route?.let { navGraphRoute ->
                    val parentEntry = remember(it) {
                        navController.getSafeBackStackEntry(navGraphRoute) // Safer entry fetch
                    }
                    // Only call hiltViewModel if the entry is valid
                    parentEntry?.let { entry -> hiltViewModel<XPShopViewModel>(entry) }
                        ?: hiltViewModel()
                } ?: hiltViewModel()

            val state by viewModel.xpShopState.collectAsState()



            XPShopCoupons(
                {
                   navController.popBackStack()
                },
                { screen ->
                    navController.safeNavigate(screen)
                    // "Redeem Code" is logged only when navigating to the redeem screen, with the
                    // cart named as the source.
                    if(screen is Screens.XpShopRedeemScreen){
                        eventHelper.pageVisitEvent("Redeem Code", "LSM Shop Cart")
                    }
                },
                state,
                viewModel::onEvent
            )
        }


    }


}
