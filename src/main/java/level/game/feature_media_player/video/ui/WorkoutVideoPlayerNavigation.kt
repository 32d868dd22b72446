package level.game.feature_media_player.video.ui

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.level_core.constants.Screens
import level.game.level_core.data.ActivityReward
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/**
 * The workout video graph that Screens.WorkoutVideoParent opens: the start animation, the player
 * (streamed, or the downloaded file when the route says so) and the end animation, which leads to
 * the post-workout screen with the reward the view model holds.
 */
fun NavGraphBuilder.workoutVideoPlayerNavigation(
    eventHelper: EventHelper,
    navController: NavHostController
) {
    navigation<Screens.WorkoutVideoParent>(startDestination = Screens.WorkoutVideoStartScreen) {
        composable<Screens.WorkoutVideoStartScreen> { entry ->
            val parent = remember(entry) {
                navController.getBackStackEntry<Screens.WorkoutVideoParent>().toRoute<Screens.WorkoutVideoParent>()
            }
            WorkoutVideoPlayerStartScreen(onFinish = {
                eventHelper.pageVisitEvent("Workout Player", parent.imFrom ?: "", parent.subSection ?: "")
                navController.safeNavigate(
                    Screens.WorkoutVideoPlayer(
                        activityId = parent.activityId ?: "",
                        activityXp = parent.activityXp ?: "",
                        videoTitle = parent.videoTitle ?: "",
                        videoUrl = parent.videoUrl ?: "",
                        imFrom = parent.imFrom ?: "",
                        subSection = parent.subSection ?: "",
                        category = parent.category ?: "",
                        isFromDownloads = parent.isFromDownloads
                    )
                ) {
                    popUpTo<Screens.WorkoutVideoStartScreen> { inclusive = true }
                }
            })
        }
        composable<Screens.WorkoutVideoPlayer> { entry ->
            val route = entry.toRoute<Screens.WorkoutVideoPlayer>()
            val viewModel: VideoPlayerViewModel = hiltViewModel()
            val audioState by viewModel.observableAudioState.collectAsState()
            val reward by viewModel.activityReward.collectAsState()
            LaunchedEffect(viewModel.isEnded) {
                if (viewModel.isEnded) {
                    val rewardText = when (val r = reward) {
                        is ActivityReward.Coins -> "${r.coins} coins"
                        is ActivityReward.Xp -> "${r.xp} XP"
                    }
                    viewModel.activityFinished()
                    navController.safeNavigate(Screens.WorkoutVideoEndScreen(reward = rewardText)) {
                        popUpTo<Screens.WorkoutVideoPlayer> { inclusive = true }
                    }
                }
            }
            VideoPlayerScreen(
                imFrom = route.imFrom,
                subSection = route.subSection,
                videoTitle = route.videoTitle,
                videoUrl = route.videoUrl,
                currCategory = route.category,
                coachName = route.coachName ?: "",
                activityId = route.activityId,
                activityXp = route.activityXp,
                audioState = audioState,
                isEnded = viewModel.isEnded,
                isPlaying = viewModel.isPlaying,
                player = viewModel.player,
                seekTo = viewModel::seekTo,
                forward = viewModel::forward,
                goBackward = viewModel::goBackward,
                playOrPause = viewModel::playOrPause,
                onPlaybackSpeedChanged = viewModel::onPlaybackSpeedChanged,
                onCastClicked = viewModel::onCastClicked,
                addVideoUrl = viewModel::addVideoUrl,
                skipWorkout = {
                    viewModel.activitySkipped()
                    navController.popBackStack()
                },
                isFromDownloads = route.isFromDownloads
            )
        }
        composable<Screens.WorkoutVideoEndScreen> { entry ->
            val reward = entry.toRoute<Screens.WorkoutVideoEndScreen>().reward ?: ""
            val parent = remember(entry) {
                navController.getBackStackEntry<Screens.WorkoutVideoParent>().toRoute<Screens.WorkoutVideoParent>()
            }
            WorkoutVideoPlayerEndScreen(onFinish = {
                navController.safeNavigate(
                    Screens.PostActivityWorkout(activityId = parent.activityId, gainedXp = reward)
                ) {
                    popUpTo<Screens.WorkoutVideoParent> { inclusive = true }
                }
            })
        }
    }
}
