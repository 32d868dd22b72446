/*
 * Registers the profile flow as a nested navigation graph that opens on ProfileMainScreen and also
 * holds the edit, verify-contact, delete and delete-reason screens. Each destination looks up the
 * graph's parent back-stack entry and scopes its ProfileViewModel to it, so all screens read the
 * same profileState and send events to the same onEvent. Screens request moves through their
 * onNavigate callbacks, which end in safeNavigate. The main and delete screens first log
 * button-click and page-visit events through eventHelper.
 */
package level.game.feature_profile.presentation

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

/**
 * Only the main and delete destinations use eventHelper, and only inside their onNavigate
 * callbacks.
 */
fun NavGraphBuilder.profileNavigation(eventHelper: EventHelper,
    navController: NavHostController
) {
    navigation<Screens.ProfileParent>(
        startDestination = Screens.ProfileMainScreen
    ) {
        composable<Screens.ProfileMainScreen> { backStackEntry ->
            // Share one view model across the profile graph via the parent entry, if it is on the back stack
            val parentRoute = backStackEntry.destination.parent?.route
            // If the parent route is null, or the lookup below finds no entry, the fallback
            // hiltViewModel() is scoped to this destination's own entry. That screen then gets a
            // separate instance whose state is not shared with its sibling screens.
            val viewModel = parentRoute?.let {
                // Keying remember on backStackEntry runs the back-stack lookup once per entry
                // rather than on every recomposition.
                val parentEntry = remember(backStackEntry) { navController.getSafeBackStackEntry(parentRoute) }
                parentEntry?.let { hiltViewModel<ProfileViewModel>(it) } ?: hiltViewModel<ProfileViewModel>()
            } ?: hiltViewModel<ProfileViewModel>()
            // Reading through the delegate makes this destination recompose each time profileState
            // produces a new value.
            val profileState by viewModel.profileState.collectAsState()
            ProfileDetailScreen(
                eventHelper,
                onBack = {
                    navController.popBackStack()
                },
                state = profileState,
                onNavigate = { destination->
                    if (destination==Screens.ProfileEditScreen) {
                        eventHelper.buttonClickedEvent("Edit", "My Profile")
                        eventHelper.pageVisitEvent("Edit Profile", "My Profile")
                    } else if (destination==Screens.ReferralScreen()) {
                        eventHelper.buttonClickedEvent("Refer and Win", "My Profile")
                        eventHelper.pageVisitEvent("Referral", "My Profile")
                    } else if (destination==Screens.ProfileDeleteScreen) {
                        eventHelper.buttonClickedEvent("Delete", "My Profile")
                        eventHelper.pageVisitEvent("Delete Account", "My Profile")
                    }
                    navController.safeNavigate(destination)
                },
                onEvent = viewModel::onEvent
            )
        }
        // This uses the same parent-scoped view model lookup as the main screen, so edits made
        // here show in the shared profileState. No analytics events are sent from this
        // destination.
        composable<Screens.ProfileEditScreen> { backStackEntry ->
            val parentRoute = backStackEntry.destination.parent?.route
            val viewModel = parentRoute?.let {
                val parentEntry = remember(backStackEntry) { navController.getSafeBackStackEntry(parentRoute) }
                parentEntry?.let { hiltViewModel<ProfileViewModel>(it) } ?: hiltViewModel<ProfileViewModel>()
            } ?: hiltViewModel<ProfileViewModel>()
            val profileState by viewModel.profileState.collectAsState()
            ProfileEditScreen(
                onBack = {navController.popBackStack()},
                onNavigate = {destination-> navController.safeNavigate(destination)},
                state = profileState,
                onEvent = viewModel::onEvent
            )
        }
        // This also resolves the shared view model, so a verification started here updates the
        // same state that the edit and main screens read.
        composable<Screens.ProfileVerifyScreen> { backStackEntry ->
            val parentRoute = backStackEntry.destination.parent?.route
            val viewModel = parentRoute?.let {
                val parentEntry = remember(backStackEntry) { navController.getSafeBackStackEntry(parentRoute) }
                parentEntry?.let { hiltViewModel<ProfileViewModel>(it) } ?: hiltViewModel<ProfileViewModel>()
            } ?: hiltViewModel<ProfileViewModel>()
            val profileState by viewModel.profileState.collectAsState()
            ProfileVerifyContactScreen(onBack = {navController.popBackStack()},
                onNavigate = {destination->navController.safeNavigate(destination)},
                onEvent = viewModel::onEvent,
                state = profileState)
        }
        composable<Screens.ProfileDeleteScreen> { backStackEntry ->
            val parentRoute = backStackEntry.destination.parent?.route
            val viewModel = parentRoute?.let {
                val parentEntry = remember(backStackEntry) { navController.getSafeBackStackEntry(parentRoute) }
                parentEntry?.let { hiltViewModel<ProfileViewModel>(it) } ?: hiltViewModel<ProfileViewModel>()
            } ?: hiltViewModel<ProfileViewModel>()
            val profileState by viewModel.profileState.collectAsState()
            DeleteAccountScreen(
                onBack = {navController.popBackStack()},
                onEvent = viewModel::onEvent,
                state = profileState,
                onNavigate = {destination->
                    if(destination == Screens.DeleteAccountReason) {
                        eventHelper.pageVisitEvent("Delete Account Reason", "Delete Account")
                        eventHelper.buttonClickedEvent("Delete My Account","Delete Account")
                    }
                    navController.safeNavigate(destination)
                }
            )
        }

        composable<Screens.DeleteAccountReason> { backStackEntry ->
            val parentRoute = backStackEntry.destination.parent?.route
            val viewModel = parentRoute?.let {
                val parentEntry = remember(backStackEntry) { navController.getSafeBackStackEntry(parentRoute) }
                parentEntry?.let { hiltViewModel<ProfileViewModel>(it) } ?: hiltViewModel<ProfileViewModel>()
            } ?: hiltViewModel<ProfileViewModel>()
            val profileState by viewModel.profileState.collectAsState()
            // This is the last step of the delete flow. Its onNavigate clears the back stack
            // before moving on.
            DeleteAccountReason(
                onBack = {navController.popBackStack()},
                onEvent = viewModel::onEvent,
                state = profileState,
                onNavigate = { destination ->
                    navController.popBackStack<Screens.HomeScreen>(inclusive = true)
                    navController.safeNavigate(destination) {
                        // popUpTo on the destination itself with inclusive set, together with
                        // launchSingleTop, means an existing copy of the destination is removed or
                        // reused rather than stacked a second time.
                        popUpTo(destination) {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }

                }
            )
        }
    }
}
