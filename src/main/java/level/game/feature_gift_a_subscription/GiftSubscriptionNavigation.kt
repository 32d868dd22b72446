/*
 * Builds the gift-subscription navigation graph: five destinations nested under one parent route,
 * with the main screen first. Each destination gets the same GiftSubscriptionViewModel through
 * giftViewModel, so the amount, card, order and coupon state set on one screen is read on the
 * next. Destinations wire their screens to the ViewModel's onEvent and to navController through
 * small action classes, and they start loads with LaunchedEffect on entry. The purchase path runs
 * from the main screen to the template screen and then to the payment-successful screen.
 */
package level.game.feature_gift_a_subscription

import android.app.Activity
import android.graphics.Picture
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_a_subscription.presenation.screens.GiftASubscriptionMainScreen
import level.game.feature_gift_a_subscription.presenation.screens.GiftCodeShareAction
import level.game.feature_gift_a_subscription.presenation.screens.GiftSubscriptionHistoryScreen
import level.game.feature_gift_a_subscription.presenation.screens.GiftSubscriptionPaymentSuccessfulScreen
import level.game.feature_gift_a_subscription.presenation.screens.GiftSubscriptionRedeemScreen
import level.game.feature_gift_a_subscription.presenation.screens.GiftSubscriptionTemplateScreen
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

/** The gift screens share one GiftSubscriptionViewModel, scoped to the gift graph's entry. */
@Composable
private fun giftViewModel(entry: NavBackStackEntry, navController: NavHostController): GiftSubscriptionViewModel {
    // With no parent route the destination is not inside a nested graph, so the ViewModel is
    // scoped to this entry alone and is not shared.
    val parentRoute = entry.destination.parent?.route ?: return hiltViewModel()
    // remember(entry) looks the parent entry up once per back stack entry, not on every
    // recomposition; getSafeBackStackEntry may give null.
    val parentEntry = remember(entry) { navController.getSafeBackStackEntry(parentRoute) }
    // A found parent entry scopes the ViewModel to the graph, so all gift screens share one
    // instance while the graph is on the back stack; with no parent entry it falls back to this
    // entry's own scope.
    return parentEntry?.let { hiltViewModel<GiftSubscriptionViewModel>(it) } ?: hiltViewModel()
}

/**
 * eventHelper goes to the click actions for analytics; navController is used for navigation and
 * for finding the graph's ViewModel owner.
 */
fun NavGraphBuilder.giftSubscriptionNavigation(eventHelper: EventHelper, navController: NavHostController) {
    navigation<Screens.GiftSubscriptionParent>(startDestination = Screens.GiftASubscriptionMainScreen) {
        composable<Screens.GiftASubscriptionMainScreen> {
            val viewModel = giftViewModel(it, navController)
            val state = viewModel.screenState.collectAsState()
            // Runs once when this destination enters composition; LoadProducts runs the products
            // loader and then recomputes the price pair for the currently selected amount.
            LaunchedEffect(Unit) { viewModel.onEvent(GiftSubscriptionEvents.LoadProducts) }
            // The partnership action needs an Activity, so LocalContext.current is cast with as;
            // that only works when the graph is hosted with an Activity context.
            GiftASubscriptionMainScreen(
                state.value, ViewModelOnEventOne(viewModel), PopBackStackAction(navController),
                GiftTemplateSelectClick(eventHelper, navController), GiftPurchaseHistoryClick(eventHelper, navController),
                RedeemCodeClick(eventHelper, navController), PartnershipClick(eventHelper, LocalContext.current as Activity),
            )
        }
        composable<Screens.GiftSubscriptionTemplateScreen> {
            // The route object carries edit mode, the order id and the card's image and message
            // when the screen is opened to edit a bought order.
            val route = it.toRoute<Screens.GiftSubscriptionTemplateScreen>()
            val viewModel = giftViewModel(it, navController)
            val state = viewModel.screenState.collectAsState()
            val activity = LocalContext.current as Activity
            // Template loading runs once on entry and is given the Activity and the collected
            // state.
            LaunchedEffect(Unit, block = GiftSubscriptionLoadTemplates(viewModel, activity, state))
            // Keyed on route, so it runs again only for a different route; in edit mode the
            // order's image and message are copied into the shared state, and LoadTemplates keeps
            // a non-empty selectedTemplateUrl.
            LaunchedEffect(route) {
                if (route.isInEditMode) {
                    viewModel.onEvent(GiftSubscriptionEvents.LoadEditTemplate(activity, route.selectedImageUrl, route.selectedCustomMessage, route.orderId))
                }
            }
            // After a purchase the successful screen replaces the template screen: popUpTo with
            // inclusive removes the template entry, so back from the successful screen does not
            // return to the card picker.
            GiftSubscriptionTemplateScreen(
                state.value, route.isInEditMode, route.orderId, ViewModelOnEventTwo(viewModel), PopBackStackClick(navController),
            ) { navController.safeNavigate(Screens.GiftSubscriptionPaymentSuccessfulScreen()) { popUpTo(Screens.GiftSubscriptionTemplateScreen()) { inclusive = true } } }
        }
        composable<Screens.GiftSubscriptionHistoryScreen> {
            val viewModel = giftViewModel(it, navController)
            val state = viewModel.screenState.collectAsState()
            val context = LocalContext.current
            // The history is fetched on every entry; if a fetch fails, the list already held in
            // the shared state stays.
            LaunchedEffect(Unit) { viewModel.onEvent(GiftSubscriptionEvents.LoadPurchasedGifts(context)) }
            GiftSubscriptionHistoryScreen(state.value, PopBackStackAction(navController), LoadOrderDetailsAndNavigate(viewModel, context, navController))
        }
        composable<Screens.GiftSubscriptionRedeemScreen> {
            val viewModel = giftViewModel(it, navController)
            val state = viewModel.screenState.collectAsState()
            // The last callback runs after a successful redemption and navigates to the home
            // screen.
            GiftSubscriptionRedeemScreen(state.value, ViewModelOnEventOne(viewModel), PopBackStackAction(navController)) {
                navController.safeNavigate(Screens.HomeScreen())
            }
        }
        composable<Screens.GiftSubscriptionPaymentSuccessfulScreen> {
            // isOrderDetails tells whether the screen shows an existing order or a fresh purchase;
            // it picks the title and where Done leads.
            val route = it.toRoute<Screens.GiftSubscriptionPaymentSuccessfulScreen>()
            val viewModel = giftViewModel(it, navController)
            val state = viewModel.screenState.collectAsState()
            val context = LocalContext.current
            // One Picture is kept across recompositions; the screen records the card into it, and
            // the share action turns it into the shared image.
            val picture = remember { Picture() }
            val scope = rememberCoroutineScope()
            // Edit card reopens the template screen in edit mode for the first gift of the current
            // order; with no loaded order, the id, image and message are empty strings. onDone is
            // chosen from the route when the screen is composed.
            GiftSubscriptionPaymentSuccessfulScreen(
                state.value, route.isOrderDetails, picture,
                onShare = GiftCodeShareAction(scope, state.value, ViewModelOnEventOne(viewModel), picture, context),
                onEditTemplate = {
                    val order = state.value.currentDetailedOrder?.data?.firstOrNull()
                    navController.safeNavigate(
                        Screens.GiftSubscriptionTemplateScreen(true, order?.orderId.orEmpty(), order?.imgUrl.orEmpty(), order?.customMessage.orEmpty())
                    )
                },
                onDone = if (route.isOrderDetails) ResetAndPopBackStack(viewModel, navController) else ResetAndGoHome(viewModel, navController),
            )
        }
    }
}
