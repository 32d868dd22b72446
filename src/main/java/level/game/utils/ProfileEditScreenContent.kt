package level.game.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import level.game.feature_profile.presentation.ProfileEditScreen
import level.game.feature_profile.presentation.ProfileViewModel
import level.game.level_core.extensions.safeNavigate

/** The profile editor opened on its own (outside the profile graph), with its own view model. */
@Composable
fun ProfileEditScreenContent(navController: NavHostController) {
    val viewModel: ProfileViewModel = hiltViewModel()
    val state = viewModel.profileState.collectAsState()
    ProfileEditScreen(
        onBack = { navController.popBackStack() },
        onNavigate = { navController.safeNavigate(it) },
        state = state.value,
        onEvent = viewModel::onEvent
    )
}
