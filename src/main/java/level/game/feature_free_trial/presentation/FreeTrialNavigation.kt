/*
 * Registers the nested free-trial navigation graph. Its start screen logs a page visit, asks the
 * view model to load the trial offer, and then moves to a pending, successful or failed result
 * screen whenever the view model's payment state changes to one of those values. The trial
 * screen's view model is shared through the parent graph's back stack entry. The successful and
 * pending screens can only pop back, while the failed screen's content comes from
 * FreeTrialDestinationContent.
 */
package level.game.feature_free_trial.presentation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import level.game.feature_free_trial.presentation.states.FreeTrialEvents
import level.game.feature_free_trial.presentation.viewmodel.FreeTrialViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.extensions.safeNavigate

fun NavGraphBuilder.freeTrialNavigation(
    navHostController: NavHostController,
    eventHelper: EventHelper,
    callAppActivity: () -> Unit
) {
    // Because of startDestination, navigating to FreeTrialParent opens the seven-day trial screen
    // first.
    navigation(
        startDestination = Screens.SevenDayFreeTrialScreen,
        route = Screens.FreeTrialParent::class
    ) {
        composable<Screens.SevenDayFreeTrialScreen>() {
            // Scoped to the trial graph's entry, so the failed screen's retry (FreeTrialDestinationContent)
            // buys with the offer this screen loaded.
            val viewModel = hiltViewModel<FreeTrialViewModel>(
                remember(it) { navHostController.getBackStackEntry<Screens.FreeTrialParent>() }
            )
            val pageState = viewModel.freeTrialState.collectAsState()

            // Keyed on Unit, this runs once each time the screen enters composition, not on
            // recomposition. The visit is logged before LoadData is sent.
            LaunchedEffect(Unit) {
                eventHelper.pageVisitEvent(
                    FREE_TRIAL_PAGE_NAME,
                    SOURCE_ONB_REGISTRATION
                )
                viewModel.onEvent(FreeTrialEvents.LoadData)
            }

            // Move on to the result screen matching the current purchase state
            LaunchedEffect(pageState.value.currentPaymentState) {
                // Runs again only when currentPaymentState changes, so each state navigates at
                // most once per change.
                when (pageState.value.currentPaymentState) {
                    // Popping up to the target inclusively, together with launchSingleTop, keeps
                    // at most one copy of each result screen on the back stack. The successful and
                    // failed branches below follow the same rule.
                    PaymentProcessor.ProductState.PRODUCT_STATE_PENDING -> {
                        navHostController.safeNavigate(Screens.FreeTrialPendingScreen) {
                            popUpTo(Screens.FreeTrialPendingScreen) { inclusive = true }
                            launchSingleTop = true
                        }
                    }

                    PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED -> {
                        navHostController.safeNavigate(Screens.FreeTrialSuccessfulScreen) {
                            popUpTo(Screens.FreeTrialSuccessfulScreen) { inclusive = true }
                            launchSingleTop = true
                        }
                    }

                    PaymentProcessor.ProductState.PAYMENT_FAILED -> {
                        navHostController.safeNavigate(Screens.FreeTrialFailedScreen) {
                            popUpTo(Screens.FreeTrialFailedScreen) { inclusive = true }
                            launchSingleTop = true
                        }
                    }

                    else -> Unit
                }
            }

            SevenDayFreeTrialScreen(
                state = pageState,
                eventSender = { event: FreeTrialEvents ->
                    viewModel.onEvent(event)
                },
                popBackStackAction = {
                    navHostController.popBackStack()
                },
                paymentFromTrialAction = {
                    with(navHostController) {
                        // The trial screen is popped before the payment graph opens, so pressing
                        // back from payment skips it.
                        popBackStack()
                        safeNavigate(
                            Screens.PaymentParent(
                                imFrom = FREE_TRIAL_PAGE_NAME
                            )
                        )
                    }
                },
                callAppActivity = callAppActivity
            )
        }

        composable<Screens.FreeTrialSuccessfulScreen>() {
            FreeTrialSuccessfulScreen(
                popBackStackAction = { navHostController.popBackStack() }
            )
        }

        composable<Screens.FreeTrialFailedScreen>() {
            // FreeTrialDestinationContent returns composable content, which is invoked here with
            // this destination's AnimatedContentScope and its back stack entry.
            FreeTrialDestinationContent(navHostController, callAppActivity)(this, it)
        }

        composable<Screens.FreeTrialPendingScreen>() {
            FreeTrialPendingScreen(
                popBackStackAction = { navHostController.popBackStack() }
            )
        }
    }
}

/**
 * This name is both the analytics page name and the imFrom source passed to the payment graph.
 */
private const val FREE_TRIAL_PAGE_NAME = "Subscribe Trial Page"
private const val SOURCE_ONB_REGISTRATION = "Onb Registration"
