/*
 * Maps the free-trial routes to their screens. The offer screen passes its state, events and
 * navigation callbacks straight on to StartFreeTrialPage. The success and pending screens reuse
 * PaymentStatusScreen with fixed texts.
 */
package level.game.feature_free_trial.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import level.game.feature_free_trial.presentation.components.StartFreeTrialPage
import level.game.feature_free_trial.presentation.states.FreeTrialEvents
import level.game.feature_free_trial.presentation.states.FreeTrialState
import level.game.feature_payments.presentation.PaymentStatusScreen

/** The seven-day trial offer: the trial page, whose skip leaves the flow. */
@Composable
fun SevenDayFreeTrialScreen(
    state: State<FreeTrialState>,
    eventSender: (FreeTrialEvents) -> Unit,
    popBackStackAction: () -> Unit,
    paymentFromTrialAction: () -> Unit,
    callAppActivity: () -> Unit
) {
    // Skip runs popBackStackAction, so leaving the offer returns to the previous destination
    // instead of opening a new one.
    StartFreeTrialPage(
        state = state.value,
        navigateToPaymentPage = paymentFromTrialAction,
        onEvents = eventSender,
        onSkip = popBackStackAction,
        callAppActivity = callAppActivity
    )
}

/**
 * Shown once the trial purchase went through; a fixed title, message and button label go to
 * PaymentStatusScreen.
 */
@Composable
fun FreeTrialSuccessfulScreen(popBackStackAction: () -> Unit) {
    // Both callbacks are popBackStackAction, so the button and the screen's other exit both just
    // return to the previous destination.
    PaymentStatusScreen(
        "Free trial started", "Your seven days of premium have begun.", "Continue",
        popBackStackAction, popBackStackAction
    )
}

@Composable
fun FreeTrialPendingScreen(popBackStackAction: () -> Unit) {
    // As on the success screen, both exits pop the back stack; the trial is not re-checked here.
    PaymentStatusScreen(
        "Free trial pending", "The store is still processing your trial. It starts once it completes.", "OK",
        popBackStackAction, popBackStackAction
    )
}
