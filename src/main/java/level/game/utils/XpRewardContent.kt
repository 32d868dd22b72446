package level.game.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_post_activity.presentation.PostActivityViewModel
import level.game.feature_post_activity.presentation.XpScratchCard
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

/** Screens.XpRewardScreen: the scratch card; its coins are claimed through PostActivityViewModel. */
@Composable
fun XpRewardContent(navController: NavHostController, eventHelper: EventHelper) {
    val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry
    val route = remember(entry) { entry?.toRoute<Screens.XpRewardScreen>() } ?: Screens.XpRewardScreen()
    val viewModel: PostActivityViewModel = hiltViewModel()
    val state = viewModel.postActivityState.collectAsState()
    val context = levelContext()
    LaunchedEffect(route.gainedXp) { RewardEarnedCheck(viewModel, route.gainedXp)() }
    LaunchedEffect(Unit) {
        TrialUserPaymentCheck(context, viewModel)()
        viewModel.getStreakCommitmentData()
    }
    XpScratchCard(
        daysOfCommitment = route.daysOfCommitment,
        onChanged = XpScratchContinueHandler(
            eventHelper, context, route.gainedXp, route.isFromTodaysTask, viewModel, route.rewardDate ?: "", route.isFromDfad, navController, state
        ),
        gainedXp = route.gainedXp,
        onClaim = {
            eventHelper.buttonClickedEvent("LSM Shop", "XP Scratch Card")
            navController.safeNavigate(Screens.XpShop("XP Scratch Card"))
        },
        onDismiss = {
            navController.popBackStack()
            navController.safeNavigate(Screens.HomeScreen())
        },
        state = state.value
    )
}
