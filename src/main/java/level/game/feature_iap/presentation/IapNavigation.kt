/*
 * Builds the in-app purchase flow as one nested navigation graph whose destinations are composable
 * screens wired to an IapViewModel and the NavHostController. Data moves one way: each destination
 * loads its data into the view model when it enters composition, collects a state flow from it,
 * and passes that state to a screen composable. The screens report user actions back through
 * callbacks that call view model methods or change the back stack. A purchase started on the
 * details screen returns as a purchase state, and an effect turns that state into navigation to
 * the success or failure screen. The success and failure screens read data loaded by the details
 * screen, so they rely on all of them getting the same view model from the graph's back stack
 * entry.
 */
package level.game.feature_iap.presentation

import android.util.Log
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.findActivity
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

/**
 * Registers the IAP nested graph. Each destination that holds an IapViewModel tries to scope it to
 * the graph's back stack entry, so they can read the same purchase and description state.
 * Leaving the IAP (Back, Done, Close) pops back past its graph, IapNavigation: no destination is named Iap.
 */
fun NavGraphBuilder.iapNavigation(
    navHostController: NavHostController,
    eventHelper: EventHelper
) {
    // IapDetails is the graph's start destination, so navigating to Screens.IapNavigation itself
    // lands there.
    navigation<Screens.IapNavigation>(startDestination = Screens.IapDetails::class) {
        composable<Screens.IapDetails> {
            val screen = it.toRoute<Screens.IapDetails>()
            val iapId = screen.id

            // Share the view model with the parent graph entry when it is on the back stack
            val parentRoute = it.destination.parent?.route
            // The parent lookup is repeated in five destinations; a change to how the view model
            // is scoped has to be made in each copy.
            val iapViewModel: IapViewModel = if (parentRoute != null) {
                // Keyed on the entry, so the back stack search runs once per entry and not on
                // every recomposition.
                val parentEntry = remember(it) {
                    navHostController.getSafeBackStackEntry(parentRoute)
                }
                // With a null result, hiltViewModel falls back to this destination's own entry,
                // which gives a separate instance that shares no state with the other screens.
                if (parentEntry != null) {
                    hiltViewModel<IapViewModel>(parentEntry)
                } else {
                    hiltViewModel<IapViewModel>()
                }
            } else {
                hiltViewModel<IapViewModel>()
            }

            // Callbacks below read uiState.value when they run, so they see the latest state
            // rather than the state at composition time.
            val uiState = iapViewModel.iapDescriptionScreenState.collectAsState()
            // The activity can be null; onBuy then does nothing, because the store request needs
            // the activity.
            val activity = LocalContext.current.findActivity()

            // Keyed on Unit, so this runs each time the destination enters composition, including
            // a return from the failure screen. The order matters: state is reset before the
            // purchased and description data are loaded again.
            LaunchedEffect(Unit) {
                iapViewModel.resetIapScreenState()
                iapViewModel.setPurchasedIapData(iapId)
                iapViewModel.setIapDescriptionData(iapId)
            }

            // Re-runs whenever purchaseState changes. Only purchased and failed navigate. Any
            // other state but unpurchased is just reset.
            LaunchedEffect(key1 = uiState.value.purchaseState) {
                // Example: PURCHASED hides both loaders, opens the success screen and then resets;
                // PAYMENT_FAILED does the same but opens the failure screen.
                if (uiState.value.purchaseState != PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED) {
                    if (uiState.value.purchaseState == PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED) {
                        iapViewModel.showLoader(false)
                        iapViewModel.showNetworkLoader(false)
                        navHostController.navigate(Screens.IapPurchaseSuccessfulScreen)
                    } else if (uiState.value.purchaseState == PaymentProcessor.ProductState.PAYMENT_FAILED) {
                        iapViewModel.showLoader(false)
                        iapViewModel.showNetworkLoader(false)
                        navHostController.navigate(Screens.IapPurchaseFailedScreen)
                    }
                    // The reset comes after navigation in both branches, so the state that caused
                    // the navigation is cleared before this key can fire again.
                    iapViewModel.resetIapScreenState()
                }
            }

            // onSelect sends the tab's position in state.tabs, which is -1 if the tab is not in
            // that list. onIapRetry shows the network loader before it asks for the description
            // data again.
            IapDescriptionScreen(
                state = uiState.value,

                onSelect = { tab ->
                    iapViewModel.onEvent(IapSectionEvents.OnTabToggled(uiState.value.tabs.indexOf(tab)))
                },

                onBack = {
                    navHostController.popBackStack()
                    navHostController.popBackStack<Screens.IapNavigation>(inclusive = false, saveState = false)
                },

                onBuy = { _, _ ->
                    // Asks the store for the IAP's product; the purchase state above leads to the outcome.
                    activity?.let { OnBuyClickedAction(IapEventForwarder(iapViewModel), it, uiState.value)() }
                },

                eventHelper = eventHelper,

                onIapRetry = {
                    iapViewModel.showNetworkLoader(true)
                    iapViewModel.setIapDescriptionData(iapId)
                }
            )
        }

        // Needs no view model; it only shows the post-activity screen and handles Continue.
        composable<Screens.BreathworkIapScreen> {
            val screen = it.toRoute<Screens.BreathworkIapScreen>()
            // A null gainedXp shows "10XP".
            val xp = screen.gainedXp ?: "10XP"
            IapBreathworkPostActivity(
                onContinue = {
                    navHostController.popBackStack()
                    if (!(navHostController.currentBackStackEntry?.destination?.route?.contains(Screens.Home::class.simpleName.toString())!!)) {
                        // Runs only when the entry uncovered by the pop is not Home. The check
                        // uses !!, so a null current entry or route throws a NullPointerException
                        // instead of taking this branch.
                        navOptionalPopup(
                            navController = navHostController,
                            route = Screens.Home,
                        )
                    }
                }
            )
        }

        composable<Screens.IapBadgeScreen> {
            val parentRoute = it.destination.parent?.route
            val iapViewModel: IapViewModel = if (parentRoute != null) {
                val parentEntry = remember(it) {
                    navHostController.getSafeBackStackEntry(parentRoute)
                }
                if (parentEntry != null) {
                    hiltViewModel<IapViewModel>(parentEntry)
                } else {
                    hiltViewModel<IapViewModel>()
                }
            } else {
                hiltViewModel<IapViewModel>()
            }
            // The route object is passed whole to both the badge loader and the navigator, so each
            // reads its own fields from it.
            val screen = it.toRoute<Screens.IapBadgeScreen>()
            // Loads badge data once per entry into composition through an invokable helper; its
            // result arrives through iapBadgeState.
            LaunchedEffect(Unit) {
                GetIapBadgeEffect(iapViewModel, screen)()
            }

            val state = iapViewModel.iapBadgeState.collectAsState()

            // onContinue takes an IapReviewNavigator instance directly, so that class must be
            // callable as the screen's continue callback.
            IapBadgeScreen(
                badgeImageUrl = state.value.badgeImageUrl,
                badgeTitle = state.value.badgeTitle,
                badgeDescription = state.value.badgeDescription,
                onContinue = IapReviewNavigator(navHostController, screen)
            )
        }

        composable<Screens.IapReviewScreen> {
            val screen = it.toRoute<Screens.IapReviewScreen>()
            val iapId = screen.iapId
            val parentRoute = it.destination.parent?.route
            val iapViewModel: IapViewModel = if (parentRoute != null) {
                val parentEntry = remember(it) {
                    navHostController.getSafeBackStackEntry(parentRoute)
                }
                if (parentEntry != null) {
                    hiltViewModel<IapViewModel>(parentEntry)
                } else {
                    hiltViewModel<IapViewModel>()
                }
            } else {
                hiltViewModel<IapViewModel>()
            }

            // The review screen reads purchasesIapScreenState, a different flow from the one the
            // details screen reads.
            val uiState = iapViewModel.purchasesIapScreenState.collectAsState()
            val currentContext = levelContext()

            // Loads the questions for this iapId, switches the loader on with the current context,
            // then asks for the review.
            LaunchedEffect(Unit) {
                iapViewModel.getIapReviewQuestions(iapId)
                iapViewModel.setIsLoading(true, currentContext)
                iapViewModel.getIapReview()
            }

            // onClose passes the value reported by the screen to getReviewData and leaves the back
            // stack unchanged.
            IapReviewScreen(
                onClose = {
                    iapViewModel.getReviewData(it)
                },
                state = uiState.value,
                onContinue = {
                    // The review and the screen that opened it (the IAP's badge or its purchased
                    // page) are removed, back to where that screen was opened from.
                    navHostController.popBackStack()
                    navHostController.popBackStack()
                }
            )
        }

        composable<Screens.IapPurchaseSuccessfulScreen> {
            val parentRoute = it.destination.parent?.route
            val iapViewModel: IapViewModel = if (parentRoute != null) {
                val parentEntry = remember(it) {
                    navHostController.getSafeBackStackEntry(parentRoute)
                }
                if (parentEntry != null) {
                    hiltViewModel<IapViewModel>(parentEntry)
                } else {
                    hiltViewModel<IapViewModel>()
                }
            } else {
                hiltViewModel<IapViewModel>()
            }
            // The expiry date is the one the details screen loaded, so it is only present when
            // both screens share the graph-scoped view model.
            val uiState = iapViewModel.iapDescriptionScreenState.collectAsState()

            // Done pops this screen and then the graph entry itself (inclusive = true), which
            // removes every IAP destination together with the view model scoped to that entry.
            IapPurchaseSuccessfulScreen(
                uiState.value.purchasedIapExpiryDate,

                onDone = {
                    navHostController.popBackStack()
                    navHostController.popBackStack<Screens.IapNavigation>(inclusive = true, saveState = false)
                },
            )
        }

        // The failure screen changes no state itself; it shows the current user from the view
        // model.
        composable<Screens.IapPurchaseFailedScreen> {
            val parentRoute = it.destination.parent?.route
            val iapViewModel: IapViewModel = if (parentRoute != null) {
                val parentEntry = remember(it) {
                    navHostController.getSafeBackStackEntry(parentRoute)
                }
                if (parentEntry != null) {
                    hiltViewModel<IapViewModel>(parentEntry)
                } else {
                    hiltViewModel<IapViewModel>()
                }
            } else {
                hiltViewModel<IapViewModel>()
            }

            val uiState = iapViewModel.currentUserState.collectAsState()

            // Retry pops only this screen, back to the details screen, whose Unit effect then
            // resets and reloads its data.
            IapPurchaseFailedScreen(
                user = uiState.value,
                onRetry = {
                    navHostController.popBackStack()
                }
            )

        }

        composable<Screens.StarterKitsScreen> {
            val parentRoute = it.destination.parent?.route
            val iapViewModel: IapViewModel = if (parentRoute != null) {
                val parentEntry = remember(it) {
                    navHostController.getSafeBackStackEntry(parentRoute)
                }
                if (parentEntry != null) {
                    hiltViewModel<IapViewModel>(parentEntry)
                } else {
                    hiltViewModel<IapViewModel>()
                }
            } else {
                hiltViewModel<IapViewModel>()
            }
            // The screen collects starterScreenState, and the loaded iapsList from it is also a
            // key of the auto-open effect below.
            val uiState = iapViewModel.starterScreenState.collectAsState()
            val screen = it.toRoute<Screens.StarterKitsScreen>()
            val iapId = screen.id
            // imFrom is compared with the simple class name of Screens.Iap to choose how far Back
            // pops.
            val imFrom = screen.imFrom
            val currentContext = levelContext()
            // Saved across configuration changes and back stack saves, so an id that was already
            // opened is not opened again after a rebuild.
            val lastIapId = rememberSaveable {
                mutableStateOf("")
            }

            LaunchedEffect(Unit) {
                // The description flag is cleared before the loader starts and the starter IAPs
                // are requested.
                iapViewModel.movingToIapDescription(false)
                iapViewModel.setIsLoading(true, currentContext)
                iapViewModel.getStarterIaps()
            }

            // Logs on every recomposition of this destination, not once per entry.
            Log.i("IAPPP", "IAP ID: $iapId")

            // Auto-open the requested kit once the list is loaded, only once per id
            LaunchedEffect(uiState.value.iapsList, iapId, lastIapId.value) {
                // Runs again whenever the list, the requested id or the remembered id changes;
                // navigateToStarterIap gets the mutable state so it can record the id it opened.
                navigateToStarterIap(iapId, lastIapId, uiState, navHostController)
            }


            StarterKitsScreen(
                state = uiState.value,
                onBack = {
                    if (imFrom == Screens.Iap::class.simpleName) {
                        // Pops back to the Iap destination and keeps it on the stack, removing
                        // every entry above it.
                        navHostController.popBackStack(route = Screens.Iap, inclusive = false)
                    } else {
                        // From any other origin Back removes only this screen.
                        navHostController.popBackStack()
                    }
                },
                onSelected = { id ->
                    eventHelper.onCreateIapEvent()
                    navHostController.navigate(
                        route = Screens.IapDetails(id = id)
                    )
                },
                onClose = {
                    navHostController.popBackStack()
                    navHostController.popBackStack<Screens.IapNavigation>(
                        inclusive = false,
                        saveState = false
                    )
                },
            )
        }
    }

}
