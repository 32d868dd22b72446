/*
 * Builds a nested navigation graph for cancelling a subscription. The flow runs from a stats
 * screen to a reason screen to a final screen, which opens the Play Store subscription page. Each
 * destination scopes MySubscriptionViewModel to the enclosing graph's back stack entry, so loaded
 * stats, the selected reason and written feedback are shared while the graph stays on the stack.
 * Each "Keep Subscription" action logs a click, calls getSevenDaysPremium with an empty callback
 * and navigates home. Analytics events are sent through EventHelper before any navigation call.
 */
package level.game.feature_my_subscription

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import level.game.feature_my_subscription.presentation.CancelSubsMemeScreen
import level.game.feature_my_subscription.presentation.CancelSubscriptionStatsScreen
import level.game.feature_my_subscription.presentation.SubscriptionCancelReasonScreen
import level.game.feature_my_subscription.viewmodels.MySubscriptionViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

/**
 * Must be called inside a NavHost builder; every destination lambda below captures eventHelper and
 * navController.
 */
fun NavGraphBuilder.mySubscriptionNavigation(
    eventHelper: EventHelper,
    navController: NavHostController,
) {
    // Navigating to MySubscriptionParent lands on the stats screen first because of this
    // startDestination.
    navigation<Screens.MySubscriptionParent>(
        startDestination = Screens.CancelSubscriptionStatsScreen
    ) {
        composable<Screens.CancelSubscriptionStatsScreen>{
            // Keyed on the entry, so the parent lookup runs again only when the entry changes; a
            // missing parent route yields null.
            val parentEntry = remember(it) {
                it.destination.parent?.route?.let { navController.getSafeBackStackEntry(it) }
            }
            // Without a parent entry, the view model is scoped to this destination alone, and its
            // state is not shared with the other two screens.
            val viewModel = parentEntry?.let { hiltViewModel<MySubscriptionViewModel>(it) } ?: hiltViewModel<MySubscriptionViewModel>()
            val userStatsUiState = viewModel.userStatsUiState.collectAsState()
            // Runs once each time this destination enters composition. The null check skips a
            // reload when the shared view model already holds stats, for example after popping
            // back from the reason screen.
            LaunchedEffect(Unit) {
                if (userStatsUiState.value.userStats == null) {
                    viewModel.loadUserStats()
                }
            }
            // The cancel path logs a click and a page visit for the reason screen before
            // navigating, so analytics are recorded even if navigation is skipped.
            CancelSubscriptionStatsScreen(
                currentUser = viewModel.currentUser.collectAsState().value,
                uiState = userStatsUiState.value,
                onSubscriptionCancel = {
                    eventHelper.buttonClickedEvent(
                        buttonName = "Cancel Subscription Reason",
                        imFrom = "Cancel Subscription"
                    )
                    eventHelper.pageVisitEvent(
                        pageName = "Cancel Subscription Reason",
                        imFrom = "Cancel Subscription"
                    )
                    navController.safeNavigate(Screens.CancelSubscriptionReasonScreen)
                },
                onCrossClick = {
                    navController.popBackStack()
                },
                onKeepSubscriptionClick = {
                    eventHelper.buttonClickedEvent(
                        buttonName = "Keep Subscription",
                        imFrom = "Cancel Subscription"
                    )
                    viewModel.getSevenDaysPremium {
                    }
                    navController.safeNavigate(
                        route = Screens.HomeScreen(),
                        builder = {
                            popUpTo(Screens.HomeScreen()) {
                                // When a home entry is on the back stack, inclusive popping
                                // removes it and everything above it, including this graph, which
                                // clears the shared view model. launchSingleTop then leaves one
                                // fresh home entry on top.
                                inclusive = true
                            }
                            launchSingleTop = true
                        }
                    )
                }
            )
        }

        composable<Screens.CancelSubscriptionReasonScreen> {
            val parentEntry = remember(it) {
                it.destination.parent?.route?.let { navController.getSafeBackStackEntry(it) }
            }
            // Same parent-scoped lookup as the stats screen, so this destination sees stats and
            // selections already held by the shared instance.
            val viewModel = parentEntry?.let { hiltViewModel<MySubscriptionViewModel>(it) } ?: hiltViewModel<MySubscriptionViewModel>()
            val currentUser = viewModel.currentUser.collectAsState().value
            // The reason and feedback are read as current values. The screen reports edits back
            // through the method references below, so the view model stays the single holder of
            // the input.
            val selectedReason = viewModel.selectedReason.value
            val writtenFeedback = viewModel.writtenFeedback.value

            // Submitting only records the choice via onReasonSelected; moving on to the final
            // screen happens through onNoThanksClick.
            SubscriptionCancelReasonScreen(
                currentUser = currentUser,
                selectedReason = selectedReason,
                writtenFeedback = writtenFeedback,
                onFeedbackChange = viewModel::onFeedbackChanged,
                onSubmitClick = viewModel::onReasonSelected,
                onBackClick = {
                    navController.popBackStack()
                },
                onNoThanksClick = {
                    eventHelper.buttonClickedEvent(
                        buttonName = "Cancel Subscription Final",
                        imFrom = "Cancel Subscription Reason"
                    )
                    eventHelper.pageVisitEvent(
                        pageName = "Cancel Subscription Final",
                        imFrom = "Cancel Subscription Reason",
                    )
                    navController.safeNavigate(Screens.CancelSubscriptionFinalScreen)
                },
                onKeepSubscriptionClick = {
                    eventHelper.buttonClickedEvent(
                        buttonName = "Keep Subscription",
                        imFrom = "Cancel Subscription Reason"
                    )
                    viewModel.getSevenDaysPremium {
                    }
                    navController.safeNavigate(
                        route = Screens.HomeScreen(),
                        builder = {
                            popUpTo(Screens.HomeScreen()) {
                                // Same home reset as on the stats screen, so "Keep Subscription"
                                // from any step clears the cancellation flow.
                                inclusive = true
                            }
                            launchSingleTop = true
                        }
                    )

                }
            )
        }

        composable<Screens.CancelSubscriptionFinalScreen> {
            val parentEntry = remember(it) {
                it.destination.parent?.route?.let { navController.getSafeBackStackEntry(it) }
            }
            // Reads the same shared instance, which holds the reason and feedback entered on the
            // previous screen when saveUserCancelledReason runs.
            val viewModel = parentEntry?.let { hiltViewModel<MySubscriptionViewModel>(it) } ?: hiltViewModel<MySubscriptionViewModel>()
            val user = viewModel.currentUser.collectAsState().value
            // Captured during composition so the click callback below can start an activity with
            // it.
            val context = LocalContext.current
            CancelSubsMemeScreen(
                user = user,
                onNoThanksClick = {

                    eventHelper.buttonClickedEvent(
                        buttonName = "Cancel Subscription",
                        imFrom = "Cancel Subscription Final"
                    )
                    //save Cancelled Reason, then open the store's subscription page
                    viewModel.saveUserCancelledReason {
                        // Built only inside the callback given to saveUserCancelledReason, so the
                        // store page opens after the save reports back, not on the click itself.
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions")
                        )
                        // When no installed app resolves the URL, the intent is skipped instead of
                        // throwing ActivityNotFoundException, and the user stays on this screen.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                    }

                },
                onKeepSubscriptionClick = {
                    eventHelper.buttonClickedEvent(
                        buttonName = "Keep Subscription",
                        imFrom = "Cancel Subscription Final"
                    )
                    viewModel.getSevenDaysPremium {
                    }
                    navController.safeNavigate(
                        route = Screens.HomeScreen(),
                        builder = {
                            popUpTo(Screens.HomeScreen()) {
                                // Same inclusive pop and single-top launch as the other two
                                // destinations.
                                inclusive = true
                            }
                            launchSingleTop = true
                        }
                    )
                },
                onCrossClick = {
                    navController.popBackStack()
                }
            )
        }
    }
}
