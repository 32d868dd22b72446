/*
 * Shows the settings screen for the current user, collected from SettingsViewModel. Back pops the
 * stack.
 */
package level.game.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import level.game.feature_settings.SettingsViewModel
import level.game.feature_settings.ui.SettingsScreen
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User

/** Screens.SettingsScreen: the settings page for the signed-in user. */
@Composable
fun SettingsScreenContent(navController: NavHostController, eventHelper: EventHelper) {
    val viewModel: SettingsViewModel = hiltViewModel()
    // An empty User() is shown until the flow first emits, so the screen never receives null.
    val user by viewModel.currentUser.collectAsState(initial = User())
    SettingsScreen(eventHelper = eventHelper, navController = navController, user = user, onBack = { navController.popBackStack() })
}
