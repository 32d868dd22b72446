/*
 * Shows the free trial unsuccessful screen and drives navigation from the payment state held by a
 * FreeTrialViewModel. Each composition resolves the view model, collects its trial state and
 * current user, and reacts to payment state changes with a keyed effect. Buy clicks go to the view
 * model as an event that carries the host Activity and the callAppActivity callback.
 */
package level.game.feature_free_trial.presentation

import android.util.Log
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
import level.game.feature_free_trial.presentation.components.FreeTrialUnSuccessfulScreen
import level.game.feature_free_trial.presentation.states.FreeTrialEvents
import level.game.feature_free_trial.presentation.viewmodel.FreeTrialViewModel
import level.game.feature_payments.SuccessNavOptions
import level.game.level_core.constants.Screens
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.extensions.findActivity
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

class FreeTrialDestinationContent(
    private val navHostController: NavHostController,
    private val callAppActivity: () -> Unit
) {

    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Share the view model with the parent graph's entry when there is one
        val viewModel = backStackEntry.destination.parent?.route
            ?.let { parentRoute ->
                val parentBackStackEntry = remember(backStackEntry) {
                    // remember is keyed on backStackEntry, so the parent lookup runs once per
                    // entry and not on every recomposition.
                    navHostController.getSafeBackStackEntry(parentRoute)
                }
                // When no parent entry is found, this yields null and the elvis falls back to a
                // view model scoped to this destination's own entry.
                parentBackStackEntry?.let {
                    hiltViewModel<FreeTrialViewModel>(parentBackStackEntry)
                }
            } ?: hiltViewModel<FreeTrialViewModel>()
        val context=LocalContext.current
        val freeTrialState by viewModel.freeTrialState.collectAsState()
        val user by viewModel.currentUser.collectAsState()
        // Keyed on the payment state, so navigation runs once per state change and not on each
        // recomposition.
        LaunchedEffect(freeTrialState.currentPaymentState) {
            when(freeTrialState.currentPaymentState){
                PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED -> {
                    navHostController.safeNavigate(Screens.PaymentSuccessScreen,
                        SuccessNavOptions)
                }
                PaymentProcessor.ProductState.PRODUCT_STATE_PENDING -> {
                    navHostController.safeNavigate(Screens.PaymentPendingScreen) {
                        // Popping the pending screen inclusively and launching single top keeps
                        // repeated pending states from stacking duplicate pending screens.
                        popUpTo(Screens.PaymentPendingScreen) {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                }
                else -> {
                    // Any other state is only logged, and the user stays on this screen.
                    Log.d("PaymentPage",freeTrialState.currentPaymentState.toString())

                }
            }
        }
        FreeTrialUnSuccessfulScreen(
            onSubscribeLaterButtonClicked = {
                 navHostController.safeNavigate(Screens.HomeScreen()) {
                     // Clearing back through Home, inclusive, leaves a single Home entry on top.
                     popUpTo(Screens.HomeScreen())
                     {
                         inclusive=true
                     }
                     launchSingleTop=true
                 }
            },
            onBuyButtonClicked = {
                 val activity=context.findActivity()
                if (activity != null) {
                    // If no Activity is found, the click does nothing.
                    viewModel.onEvent(FreeTrialEvents.OnBuyClicked(activity,callAppActivity))
                }

            },
            user = user
        )
    }
}
