/*
 * Renders the manage-subscription destination from a PaymentsViewModel, scoped to the parent
 * graph's entry when one is found. It collects three of that view model's state flows and passes
 * their values to MySubscriptionScreen. Each navigating callback logs a button click and a page
 * visit through EventHelper before calling safeNavigate, while back just pops the stack. A
 * top-level extension builds this class and invokes it with the destination's own back stack
 * entry.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.feature_payments.presentation.MySubscriptionScreen
import level.game.feature_payments.presentation.PaymentsViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

/**
 * The class keeps only the controller and logger that its lambdas use.
 */
class LevelNavGraphSubscriptionContent(
    private val navController: NavHostController,
    private val eventHelper: EventHelper
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val paymentsViewModel: PaymentsViewModel =
            backStackEntry.destination.parent?.route?.let { parentRoute ->
                // Scope the view model to the parent graph's entry when it is on the back stack
                val parentEntry = remember(backStackEntry) {
                    // Keyed on backStackEntry, the lookup runs once per entry instead of on each
                    // recomposition.
                    navController.getSafeBackStackEntry(parentRoute)
                }
                // If the lookup finds no entry, or the destination has no parent route, the
                // default owner's view model is used.
                parentEntry?.let { hiltViewModel<PaymentsViewModel>(it) }
                    ?: hiltViewModel<PaymentsViewModel>()
            } ?: hiltViewModel()
        // Each flow stays collected while this composable is in composition. Reading value below
        // recomposes the screen whenever one of them changes.
        val userState = paymentsViewModel.currentUserData.collectAsState()
        val subsState = paymentsViewModel.usersSubscriptionDetails.collectAsState()
        // Only this state's facebookCourseId is read here.
        val paymentsState = paymentsViewModel.paymentPageState.collectAsState()
        // The cancel click logs a visit to the cancel page before navigating there. isFromCourseAd
        // is true whenever facebookCourseId is non-empty.
        MySubscriptionScreen(
            onCancelSubscription = {
                buttonName ->
                    eventHelper.buttonClickedEvent(buttonName,"Manage Subscription")
                    eventHelper.pageVisitEvent("Cancel Subscription","Manage Subscription")
                    navController.safeNavigate(Screens.MySubscriptionParent)
            },
            onBack = {
                navController.popBackStack()
            },
            currentUser = userState.value,
            userSubscriptionDetails = subsState.value,
            navigateToPaymentPage = {
                buttonName->
                eventHelper.buttonClickedEvent(buttonName,"Manage Subscription")
                eventHelper.pageVisitEvent("Payment","Manage Subscription")
                navController.safeNavigate(Screens.PaymentParent(false,"Manage Subscription"))
            },
            isFromCourseAd = paymentsState.value.facebookCourseId.isNotEmpty()
            )
    }

}

/** Screens.MySubscriptionMainScreen as LevelNavGraph calls it: the content above, on this destination's entry. */
@Composable
fun AnimatedContentScope.MySubscriptionMainContent(navController: NavHostController, eventHelper: EventHelper) {
    // The current ViewModelStoreOwner must be a NavBackStackEntry, as it is inside a navigation
    // destination, or this cast throws.
    val entry = LocalViewModelStoreOwner.current as NavBackStackEntry
    // A new content object is built on each recomposition and called with this
    // AnimatedContentScope as its scope.
    LevelNavGraphSubscriptionContent(navController, eventHelper)(this, entry)
}
