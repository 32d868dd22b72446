/*
 * Registers the payments destinations: a nested graph keyed by Screens.PaymentParent that starts
 * on the payment page and, on the outer builder beside it, the upsell page and the success,
 * failure and pending pages. The payment page takes its PaymentsViewModel and its route values
 * (imFrom, isFromFreeTrial) from the parent graph's back stack entry, while the upsell page gets a
 * view model scoped to its own entry. Each page collects paymentPageState and passes its values
 * and a ViewModelEventHandler to its composable. The status pages lead home or pop back to the
 * page beneath.
 */
package level.game.feature_payments

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import kotlinx.coroutines.flow.update
import level.game.feature_payments.presentation.PaymentPage
import level.game.feature_payments.presentation.PaymentStatusScreen
import level.game.feature_payments.presentation.PaymentsViewModel
import level.game.feature_payments.presentation.UpsellPremiumScreen
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.PaymentProcessor
import unnamed.levelContext

/**
 * The payment graph that Screens.PaymentParent opens (the payment page), the upsell premium page,
 * and the success, failure and pending screens a purchase ends on.
 */
fun NavGraphBuilder.paymentsNavigation(
    eventHelper: EventHelper,
    navController: NavHostController,
) {
    navigation<Screens.PaymentParent>(startDestination = Screens.PaymentsScreen) {
        composable<Screens.PaymentsScreen> { entry ->
            val parentEntry = remember(entry) { navController.getBackStackEntry<Screens.PaymentParent>() }
            // The parent entry is looked up once per entry. It both owns the view model below and
            // holds the route whose imFrom and isFromFreeTrial feed the handlers.
            val route = remember(parentEntry) { parentEntry.toRoute<Screens.PaymentParent>() }
            // Owned by the parent entry, so the view model and its state last as long as that
            // entry stays on the back stack, not just while this page is shown.
            val viewModel = hiltViewModel<PaymentsViewModel>(parentEntry)
            val state = viewModel.paymentPageState.collectAsState()
            // Keyed on Unit, this starts when the page enters composition and is cancelled when it
            // leaves, so it starts again on each return to the page.
            LaunchedEffect(Unit) { paymentsNavigationEffect(navController, viewModel, state) }
            PaymentPage(
                eventHelper = eventHelper,
                state = state.value,
                onEvent = ViewModelEventHandler(viewModel),
                validTill = state.value.validTill,
                onPaymentSuccess = OnPaymentSuccess(eventHelper, navController, state, route.imFrom),
                onPaymentFailure = {
                    OnPaymentFailure(eventHelper, route.imFrom, navController, state)()
                    // Shown once: the page that "Try again" returns to starts a new purchase.
                    viewModel._paymentPageState.update { it.copy(currentPaymentState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED) }
                },
                onPaymentPendingPage = PendingPaymentAction(eventHelper, route.imFrom, navController, state),
                onBack = PopBackFromPaymentAction(route.isFromFreeTrial, eventHelper, navController)
            )
        }
    }

    composable<Screens.UpsellPremiumScreen> {
        // Scoped to this destination's own entry, so this is a separate PaymentsViewModel from the
        // payment page's, with its own paymentPageState.
        val viewModel = hiltViewModel<PaymentsViewModel>()
        val state = viewModel.paymentPageState.collectAsState()
        val upsellState = viewModel.upsellPageState.collectAsState()
        LaunchedEffect(Unit) { loadUpsellPage(viewModel, upsellState) }
        // Runs again on every change of currentPaymentState, cancelling the previous run.
        LaunchedEffect(state.value.currentPaymentState) { PaymentStateEffect(navController, state)() }
        // A declined purchase ends on the failure page, once, as the payment page's does.
        LaunchedEffect(state.value.currentPaymentState) {
            // The reset below changes the key as well; that rerun stops here.
            if (state.value.currentPaymentState != PaymentProcessor.ProductState.PAYMENT_FAILED) return@LaunchedEffect
            // Passes the fixed source "Upsell" where the payment page passes the route's imFrom.
            OnPaymentFailure(eventHelper, "Upsell", navController, state)()
            viewModel._paymentPageState.update { it.copy(currentPaymentState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED) }
        }
        UpsellPremiumScreen(
            recommendedPlan = upsellState.value.recommendedPlan,
            faqs = upsellState.value.faqs,
            onEvent = ViewModelEventHandler(viewModel),
            otherPlans = upsellState.value.otherPlans,
            selectedProductId = upsellState.value.selectedProductId,
            onBack = { navController.popBackStack() },
            state = state.value
        )
    }

    composable<Screens.PaymentSuccessScreen> {
        // One action serves both the Continue button and back.
        val home = NavigateHomeAction(levelContext(), navController)
        PaymentStatusScreen("Payment successful", "You are now a premium member.", "Continue", home, home)
    }

    composable<Screens.PaymentFailureScreen> {
        // "Try again" pops to the page beneath, whose state was reset to unpurchased; back goes
        // through HomeEffectAction instead.
        PaymentStatusScreen(
            "Payment failed", "Your payment did not go through. No money was taken.", "Try again",
            onAction = { navController.popBackStack() }, onBack = HomeEffectAction(navController)
        )
    }

    composable<Screens.PaymentPendingScreen> {
        val home = HomeEffectAction(navController)
        PaymentStatusScreen(
            "Payment pending", "Your payment is being processed. Premium starts once it completes.", "Go home",
            home, home
        )
    }
}
