package level.game.feature_post_activity.presentation

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.serialization.decodeArguments
import kotlinx.serialization.serializer
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

/**
 * Navigation destination content for the post-workout flow, implemented as the composable lambda
 * type the nav graph expects.
 */
internal class PostWorkoutComposable(
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper
) :
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val parentRoute = backStackEntry.destination.parent?.route
        // Share the view model with the parent graph entry when it is on the back stack
        val viewModel: PostActivityViewModel = if (parentRoute != null) {
            // Keyed on the back stack entry so the parent lookup runs once per entry, not on every
            // recomposition.
            val parentEntry = remember(backStackEntry) {
                navHostController.getSafeBackStackEntry(parentRoute)
            }

            // If the parent entry is not found, the view model is scoped to this entry alone and
            // its state is not shared.
            parentEntry?.let {
                hiltViewModel<PostActivityViewModel>(parentEntry)
            } ?: hiltViewModel<PostActivityViewModel>()
        } else {
            hiltViewModel()
        }
        val uiState = viewModel.postActivityState.collectAsState()
        val levelContext = levelContext()

        // A missing bundle becomes empty so decoding falls back to the declared defaults.
        val args = backStackEntry.arguments ?: Bundle()
        // Decoding needs the NavType of each declared argument to read it from the bundle.
        val typeMap: Map<String, NavType<*>> =
            backStackEntry.destination.arguments.mapValues { it.value.type }

        val parsedArgs =
            serializer<Screens.StreakCommitmentScreen>().decodeArguments(args, typeMap)

        // A missing value becomes "10XP", so the home branch below runs only when an empty string
        // is passed explicitly.
        val gainedXp = parsedArgs.gainedXp ?: "10XP"
        CommitmentProgressScreen(
            showSpeedDials = false,
            onBackClick = { viewModel.onBackClick() },
            ui = uiState.value,
            streakReward = {},
            continueReward = {
                if (!uiState.value.isTodayReward && !uiState.value.hasPendingRewards) {
                    if (gainedXp.isNotEmpty()) {
                        eventHelper.pageVisitEvent(
                            "XP Scratch Card",
                            "Post Activity"
                        )
                        navHostController.safeNavigate(
                            Screens.XpRewardScreen(
                                gainedXp = gainedXp
                            )
                        ) {
                            // Removes the post-activity screens so back does not return to them;
                            // single top avoids stacking a second reward screen.
                            popUpTo(Screens.PostActivity()) { inclusive = true }
                            launchSingleTop = true
                        }
                    } else {
                        levelContext.toggleRefreshActivitiesData(true)

                        navHostController.safeNavigate(
                            Screens.HomeScreen()
                        ) {
                            // Replaces any existing home entry so only one home screen stays on
                            // the stack.
                            popUpTo(Screens.HomeScreen()) { inclusive = true }
                        }
                    }
                } else {
                    // A null day count is sent as 0.
                    navHostController.safeNavigate(
                        Screens.XpRewardScreen(uiState.value.commitmentTotalDays ?: 0)
                    ) {
                        popUpTo(Screens.PostActivity()) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            },
            onUseFreezeClick = {
                navHostController.safeNavigate(
                    Screens.XpRewardScreen(uiState.value.commitmentTotalDays ?: 0)
                ) {
                    popUpTo(
                        Screens.PostActivity()
                    ) {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            }, onContinueClick = {
                levelContext.toggleRefreshActivitiesData(true)

                navHostController.safeNavigate(Screens.HomeScreen()) {
                    popUpTo(Screens.HomeScreen()) { inclusive = true }
                }
            }
        )
    }
}
