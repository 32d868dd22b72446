/*
 * Registers two nested graphs, one for streamed workouts and one for downloaded ones. Each runs
 * the start animation, the player and the end animation as separate destinations. Route arguments
 * are read from the parent graph's route through its back stack entry and copied into each player
 * route. Every forward step pops the screen it leaves, so back does not return to that screen. The
 * private WorkoutVideoDestination connects a player route to VideoPlayerViewModel, turns the
 * reward into text and hands it on once the video ends.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import kotlinx.coroutines.launch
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
                // Remembered per entry, so the parent route is decoded once; getBackStackEntry
                // throws if the parent graph is not on the back stack.
                navController.getBackStackEntry<Screens.WorkoutVideoParent>().toRoute<Screens.WorkoutVideoParent>()
            }
            // Logs the page visit before navigating. Each nullable parent argument becomes an
            // empty string for the player route, while isFromDownloads is passed unchanged.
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
                    // Removing the start screen means back from the player does not replay the
                    // animation.
                    popUpTo<Screens.WorkoutVideoStartScreen> { inclusive = true }
                }
            })
        }
        // The reward text from WorkoutVideoDestination becomes the end screen's argument.
        composable<Screens.WorkoutVideoPlayer> { entry ->
            WorkoutVideoDestination(entry.toRoute<Screens.WorkoutVideoPlayer>(), navController) { rewardText ->
                navController.safeNavigate(Screens.WorkoutVideoEndScreen(reward = rewardText)) {
                    // The player is popped, so back from the end screen cannot restart the video.
                    popUpTo<Screens.WorkoutVideoPlayer> { inclusive = true }
                }
            }
        }
        composable<Screens.WorkoutVideoEndScreen> { entry ->
            val reward = entry.toRoute<Screens.WorkoutVideoEndScreen>().reward ?: ""
            val parent = remember(entry) {
                navController.getBackStackEntry<Screens.WorkoutVideoParent>().toRoute<Screens.WorkoutVideoParent>()
            }
            // Popping the parent graph inclusively clears whatever remains of the workout, so back
            // from the post-workout screen skips it entirely.
            WorkoutVideoPlayerEndScreen(onFinish = {
                navController.safeNavigate(
                    Screens.PostActivityWorkout(activityId = parent.activityId, gainedXp = reward)
                ) {
                    popUpTo<Screens.WorkoutVideoParent> { inclusive = true }
                }
            })
        }
    }

    // A downloaded workout: the same animations and player on the stored file, then back to the
    // downloads.
    navigation<Screens.OfflineWorkoutParent>(startDestination = Screens.OfflineWorkoutVideoStartScreen) {
        composable<Screens.OfflineWorkoutVideoStartScreen> { entry ->
            val parent = remember(entry) {
                navController.getBackStackEntry<Screens.OfflineWorkoutParent>().toRoute<Screens.OfflineWorkoutParent>()
            }
            // No page visit is logged here, unlike on the streamed start screen.
            WorkoutVideoPlayerStartScreen(onFinish = {
                navController.safeNavigate(
                    Screens.OfflineWorkoutPlayer(
                        parent.activityId, parent.activityXp, parent.videoTitle, parent.videoUrl, true,
                        parent.imFrom, parent.subSection, parent.category, parent.coachName
                    )
                ) {
                    popUpTo<Screens.OfflineWorkoutVideoStartScreen> { inclusive = true }
                }
            })
        }
        composable<Screens.OfflineWorkoutPlayer> { entry ->
            val route = entry.toRoute<Screens.OfflineWorkoutPlayer>()
            // Rebuilds the streamed player route from the offline one, so both graphs share
            // WorkoutVideoDestination, with isFromDownloads forced to true.
            val player = Screens.WorkoutVideoPlayer(
                route.activityId, route.activityXp, route.videoTitle, route.videoUrl, route.imFrom,
                route.subSection, route.category, route.coachName, isFromDownloads = true
            )
            // The reward text is ignored here, because the offline end screen takes no argument.
            WorkoutVideoDestination(player, navController) {
                navController.safeNavigate(Screens.OfflineWorkoutVideoEndScreen) {
                    popUpTo<Screens.OfflineWorkoutPlayer> { inclusive = true }
                }
            }
        }
        composable<Screens.OfflineWorkoutVideoEndScreen> {
            // Popping the offline parent inclusively removes the whole offline graph and returns
            // to whatever opened it.
            WorkoutVideoPlayerEndScreen(onFinish = {
                navController.popBackStack<Screens.OfflineWorkoutParent>(inclusive = true)
            })
        }
    }
}

/** The player of one workout video; [onEnded] gets the reward text once the video has ended. */
@Composable
private fun WorkoutVideoDestination(
    route: Screens.WorkoutVideoPlayer,
    navController: NavHostController,
    onEnded: (String) -> Unit
) {
    // Scoped to this back stack entry, so each player destination gets its own view model.
    val viewModel: VideoPlayerViewModel = hiltViewModel()
    val scope = rememberCoroutineScope()
    val audioState by viewModel.observableAudioState.collectAsState()
    val reward by viewModel.activityReward.collectAsState()
    // Restarts whenever viewModel.isEnded changes and acts only when it is true. The reward is
    // read at that moment: Coins(15) gives 15 coins, and Xp(10) gives 10 XP.
    LaunchedEffect(viewModel.isEnded) {
        if (viewModel.isEnded) {
            val rewardText = when (val r = reward) {
                is ActivityReward.Coins -> "${r.coins} coins"
                is ActivityReward.Xp -> "${r.xp} XP"
            }
            // activityFinished runs before onEnded, whose navigation pops this entry.
            viewModel.activityFinished()
            onEnded(rewardText)
        }
    }
    // Player actions go straight to the view model's methods; skipWorkout records the skip through
    // the view model before popping the player off the back stack.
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
        // A downloaded workout plays the stored file through loadVideoUrl, which also records the ids
        // its offline completion keeps (addVideoUrl records them only for a streamed one).
        addVideoUrl = { view, context, button, url, cat, id, xp, type, fromDownloads, name, coach, from, sub ->
            if (!fromDownloads) viewModel.addVideoUrl(view, context, button, url, cat, id, xp, type, false, name, coach, from, sub)
            else scope.launch { viewModel.loadVideoUrl(true, view, cat, name, coach, type, context, id, url, xp, from, sub, button) }
        },
        skipWorkout = {
            viewModel.activitySkipped()
            navController.popBackStack()
        },
        isFromDownloads = route.isFromDownloads
    )
}
