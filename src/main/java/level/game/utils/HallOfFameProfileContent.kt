/*
 * Shows another user's Hall of Fame profile. The user id is taken from the composition's
 * view-model owner when that owner is a back stack entry, and a keyed effect loads the profile.
 * The appreciate and unappreciate actions both act on the same view model, context and state.
 */
package level.game.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_hall_of_fame.presentation.HallOfFameProfileScreen
import level.game.feature_hall_of_fame.presentation.HallOfFameViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper

/** Screens.HallOfFameProfileScreen: another user's profile, loaded once, with appreciating them or taking it back. */
@Composable
fun HallOfFameProfileContent(navController: NavHostController, eventHelper: EventHelper) {
    // When the owner is not a NavBackStackEntry, entry is null and userId falls back to an empty
    // string.
    val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry
    val userId = remember(entry) { entry?.toRoute<Screens.HallOfFameProfileScreen>()?.userId.orEmpty() }
    val viewModel: HallOfFameViewModel = hiltViewModel()
    val state = viewModel.state.collectAsState()
    val context = LocalContext.current
    // LoadProfileEffect is the effect body; keyed on userId, it runs again only when the id
    // changes.
    LaunchedEffect(userId, LoadProfileEffect(userId, viewModel, context))
    HallOfFameProfileScreen(
        state = state.value,
        onBack = { navController.popBackStack() },
        onAppreciate = AppreciateUserAction(eventHelper, viewModel, context, state),
        onUnappreciate = UnappreciateUserAction(eventHelper, viewModel, context, state)
    )
}
