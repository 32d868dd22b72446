/*
 * Composable route for the personal coach screen. It gets a Hilt view model, turns its state flows
 * into Compose state, and connects the screen's callbacks to view model methods or to navigation.
 * Both the UI state and the current user are collected, so each new value recomposes the screen.
 * Back pops the stack, and an activity chosen in the chat opens its details through safeNavigate.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.feature_personal_coach.ui.PersonalCoachScreen
import level.game.feature_personal_coach.ui.PersonalCoachViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

internal class PersonalCoachRoute(
    private val navController: NavHostController,
    val eventHelper: EventHelper
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry): Unit {
        // hiltViewModel returns the view model of the current ViewModelStoreOwner, so
        // recompositions reuse one instance and do not make a new one.
        val viewModel = hiltViewModel<PersonalCoachViewModel>()
        // collectAsState subscribes for as long as this composable is in the composition, and each
        // emission triggers recomposition.
        val uiState by viewModel.personalCoachUiState.collectAsState()
        val currentUser by viewModel.currentUser.collectAsState()
        val levelContext = levelContext()
        // A null image_url is replaced so the screen always gets a non-null string. In the
        // activity callback, a missing activityId becomes 0L.
        PersonalCoachScreen(
            onBack = { navController.popBackStack() },
            image = currentUser.image_url ?: "",
            uiState = uiState,
            onPromptPillClicked = viewModel::sendMessage,
            navigatedChats = viewModel.visibleChats,
            onSeeLess = viewModel::hideAllOlderMessages,
            onPlaceholderNavigation = viewModel::onPlaceholderNavigation,
            sendUserQuery = viewModel::sendMessage,
            navigateToActivityClicked = { navigatedItem ->
                navController.safeNavigate(
                    Screens.ActivityDetailsParent(
                        activityId = navigatedItem.activityId ?: 0L,
                        gravity = navigatedItem.gravity,
                        isLiveSession = navigatedItem.isLiveSession,
                        activityTypeEnum = navigatedItem.activityType,
                        seriesId = navigatedItem.seriesId
                    )
                )
            },
            onLoadMore = PersonalCoachLoadMore(viewModel),
            onNpsCardClicked = PersonalCoachNpsCardClick(viewModel)
        )
    }
}
