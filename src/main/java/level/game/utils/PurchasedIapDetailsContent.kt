/*
 * Shows a purchased IAP's details. The IAP id comes from this destination's route, and an
 * IapViewModel supplies the screen state. A one-off effect keyed on that id runs IapReminderSetup
 * with a ReminderViewModel. Back, share, review and activity clicks become navigation or actions.
 * Activity clicks pass the course title and whether the user is premium to
 * navigateToActivityDetails.
 */
package level.game.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_iap.presentation.IapViewModel
import level.game.feature_iap.presentation.PurchasesIapDetails
import level.game.feature_reminder.presentation.ReminderViewModel
import level.game.level_core.components.LevelUserType
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

/** The purchased IAP's details (Screens.PurchasedIapDetails), with its own IapViewModel. */
@Composable
fun PurchasedIapDetailsContent(navController: NavHostController, eventHelper: EventHelper) {
    // The destination's own entry owns the view model, and its route carries the IAP id.
    val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry
    // If the owner is not a back stack entry, or the route has no id, this falls back to an empty
    // string and the screen still composes.
    val iapId = entry?.toRoute<Screens.PurchasedIapDetails>()?.id.orEmpty()
    val iapViewModel: IapViewModel = hiltViewModel()
    val reminderViewModel: ReminderViewModel = hiltViewModel()
    // The State object itself, not a snapshot of it, is handed to IapReminderSetup and
    // ShareIapAction. Only the screen reads state.value.
    val state = iapViewModel.purchasesIapScreenState.collectAsState()
    val levelContext = levelContext()
    // Loads the purchase once and sets the day's default reminders for it.
    LaunchedEffect(iapId) { IapReminderSetup(iapViewModel, iapId, levelContext, reminderViewModel, state).run() }
    // Reading state.value here makes the screen recompose whenever purchasesIapScreenState emits.
    PurchasesIapDetails(
        state = state.value,
        onBack = { navController.popBackStack() },
        onShare = ShareIapAction(eventHelper, iapViewModel, iapId, state),
        onReview = { navController.safeNavigate(Screens.IapReviewScreen(iapId)) },
        onActivityClicked = { activity ->
            navigateToActivityDetails(
                eventHelper = eventHelper, imFrom = "Purchased Course", subSection = state.value.purchasedIapData?.title.orEmpty(),
                navController = navController, activityResponse = activity,
                isCurrentUserPremium = levelContext.userPremiumStatus.value == LevelUserType.PREMIUM,
            )
        },
    )
}
