/*
 * Builds the nested breathwork navigation graph: a list screen and a video player screen share one
 * BreathworkViewModel through the parent graph's back stack entry, while the player also gets its
 * own VideoPlayerViewModel. Picking an item on the list dispatches a details load into the shared
 * model and then navigates to the activity details flow. The player loads the breathwork if it is
 * missing, logs a start event, gives the stream URL to the video model, and moves to the
 * post-activity flow once playback ends. Exit, DND, favourite and share actions log analytics
 * through eventHelper before they dispatch events or navigate.
 */
package level.game.utils

import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.feature_breathwork.presentation.BreathWorkListScreen
import level.game.feature_breathwork.presentation.BreathworkEvents
import level.game.feature_breathwork.presentation.BreathworkViewModel
import level.game.feature_media_player.video.ui.BreathworkVideoPlayer
import level.game.feature_media_player.video.ui.VideoPlayerViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.ActivityReward
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.navigateConditionallyToPostActivity
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext
import java.util.concurrent.TimeUnit

/**
 * eventHelper receives every analytics call made from both destinations, and navController serves
 * both for navigation and for finding the parent back stack entry that owns the shared view model.
 */
fun NavGraphBuilder.breathworkNavigation(
    eventHelper: EventHelper,
    navController: NavHostController
) {


    // Entering Screens.BreathworkParent opens the list first, and both child destinations have
    // this graph as their parent route.
    navigation<Screens.BreathworkParent>(startDestination = Screens.BreathworkListScreen){
        composable<Screens.BreathworkListScreen>(
            enterTransition = null,
            exitTransition = null,
            popEnterTransition = null,
            popExitTransition = null,
            sizeTransform = null
        ) {
            // The premium flag is read through .value inside the click handler, so its value at
            // the moment of the click is used.
            val lvlCtx = levelContext()

            // Share the view model with the parent graph entry when it is on the back stack
            val parentRoute = it.destination.parent?.route
            val viewModel: BreathworkViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                // Keyed on the back stack entry, so the lookup runs once per entry rather than on
                // every recomposition.
                val parentEntry = remember(it) {
                    navController.getSafeBackStackEntry(parentRoute)
                }
                // If the lookup returns null, the view model falls back to this destination's own
                // scope and is not shared with the player.
                parentEntry?.let { entry -> hiltViewModel<BreathworkViewModel>(entry) } ?: hiltViewModel()
            }
            val breathworkState by viewModel.breathworkScreenState.collectAsState()

            // The details load is dispatched before navigating, so the shared model already has a
            // request in progress when a later screen reads currentBreathwork.
            BreathWorkListScreen(
                breathWorkListScreenState = breathworkState,
                navigateToDetails = {
                    viewModel.onEvents(BreathworkEvents.LoadBreathworkDetails(it.id.toString()))
                    navigateToActivityDetails(
                        navController = navController,
                        activityResponse = it,
                        eventHelper = eventHelper,
                        imFrom = "Breathwork",
                        subSection = "Mind",
                        isCurrentUserPremium = lvlCtx.isCurrentUserPremium.value
                    )
                },
                onEvents = viewModel::onEvents,
                eventHelper = eventHelper
            )
        }

        composable<Screens.BreathworkPlayer>(
            enterTransition = null,
            exitTransition = null,
            popEnterTransition = null,
            popExitTransition = null,
            sizeTransform = null
        ) {

            // Decodes the typed route arguments from the back stack entry.
            val routeWithArgs = it.toRoute<Screens.BreathworkPlayer>()

            val activityId = routeWithArgs.activityId
            val lvlCtx = levelContext()
            val context = LocalContext.current
            val isFromDeeplink = routeWithArgs.isFromDeeplink
            // Null imFrom and subSection become empty strings, so the analytics calls below never
            // receive null.
            val imFrom = routeWithArgs.imFrom ?: ""
            val subSection = routeWithArgs.subSection ?: ""

            // Scoped to this player entry with no parent sharing, so each visit to the player gets
            // its own player state.
            val videoPlayerViewModel : VideoPlayerViewModel = hiltViewModel()

            val videoState = videoPlayerViewModel.observableAudioState.collectAsState()

            // Share the view model with the parent graph entry when it is on the back stack
            val parentRoute = it.destination.parent?.route
            val breathworkViewModel : BreathworkViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) {
                    navController.getSafeBackStackEntry(parentRoute)
                }
                parentEntry?.let { entry -> hiltViewModel<BreathworkViewModel>(entry) } ?: hiltViewModel()
            }

            // Kept as a State rather than a delegate, so the lambdas below read .value when they
            // run and see the latest breathwork, favourite and DND values.
            val breathworkState = breathworkViewModel.breathworkScreenState.collectAsState()


            val activityReward by videoPlayerViewModel.activityReward.collectAsState()

            // Recomputed whenever the reward changes. A Coins reward of 5 gives "5 coins", and any
            // other reward is cast to Xp, so 20 gives "20 XP".
            val rewardEarned = remember(activityReward) {
                mutableStateOf(
                    when (activityReward) {
                        is ActivityReward.Coins -> "${(activityReward as ActivityReward.Coins).coins} coins"
                        else -> "${(activityReward as ActivityReward.Xp).xp} XP"
                    }
                )
            }

            // Keyed on currentBreathwork. On the first pass it is null, so the details are
            // requested by activityId, or by an empty id if none was given. When the loaded
            // breathwork arrives, the key changes, the effect restarts, and only the let block
            // runs.
            LaunchedEffect(breathworkState.value.currentBreathwork){

                if(breathworkState.value.currentBreathwork == null){
                    breathworkViewModel.onEvents(
                        BreathworkEvents.LoadBreathworkDetails(activityId ?: "")
                    )
                }

                breathworkState.value.currentBreathwork?.let {
                    // A missing activityType is treated as 0 when looking up the name.
                    val activityName = getActivityNameFromType(it.activityType ?: 0)
                    // The duration argument uses TimeUnit.toMinutes, which truncates, so 330
                    // seconds is logged as "5" and 59 seconds as "0".
                    eventHelper.activityEvent(
                        it.coachName ?: "",
                        activityName,
                        EventHelper.ActivityAction.Start,
                        imFrom,
                        subSection,
                        it.id.toString(),
                        it.name.toString(),
                        it.hlsUrl.toString(),
                        "",
                        TimeUnit.SECONDS.toMinutes((it.timeInSeconds ?: 0).toLong()).toString(),
                        "",
                        ""
                    )
                    // Gives the stream URL and the activity metadata to the player model, which
                    // uses them to play the video and attach them to its own tracking.
                    videoPlayerViewModel.addVideoUrl(
                        context = context,
                        url = it.hlsUrl!!,
                        currActivityCat = it.category.toString(),
                        currActivityId = it.id.toString(),
                        currActivityXp = it.xp.toString(),
                        currActivityType = it.activityType.toString(),
                        currCoachName = it.coachName.toString(),
                        _imFrom = imFrom,
                        _subSection = subSection
                    )
                }

            }


            // Reruns when isEnded changes, and navigates only if playback has ended and a
            // breathwork is loaded. It passes the reward text built above and a fixed activity
            // type of 4.
            LaunchedEffect(key1 = videoPlayerViewModel.isEnded) {

                if (videoPlayerViewModel.isEnded) {
                    breathworkState.value.currentBreathwork?.let { currentBreathwork ->
                        navigateConditionallyToPostActivity(
                            activityId = currentBreathwork.id.toString(),
                            gainedXp = rewardEarned.value,
                            activityType = 4,
                            activityTime = currentBreathwork.timeInSeconds.toString(),
                            navController = navController,
                            eventHelper = eventHelper,
                            levelContext = lvlCtx,
                            imFrom = imFrom
                        )
                    }
                }

            }

            // isReading is true only for the "DFAD" source, and the player's imFrom receives the
            // breathwork name, not the route's imFrom. In the DND handler, FLAG_ACTIVITY_NEW_TASK
            // lets the settings screen start even when the context is not an Activity.
            BreathworkVideoPlayer(
                isReading = imFrom == "DFAD",
                currentBreathwork = breathworkState.value.currentBreathwork,
                imFrom = breathworkState.value.currentBreathwork?.name ?: "",
                currentVideoState = videoState.value,
                player = videoPlayerViewModel.player,
                exitTheApp = {
                    videoPlayerViewModel.activitySkipped()
                    if (isFromDeeplink) {
                        // A deep-link exit first reports the skip, then opens Home. popUpTo with
                        // inclusive clears everything up to and including any existing Home entry,
                        // so the back stack ends with a single fresh Home.
                        navController.safeNavigate(Screens.HomeScreen()){
                            popUpTo(Screens.HomeScreen()) {
                                inclusive = true
                            }
                        }
                    } else if(imFrom == "DFAD"){
                        // An exit from the DFAD source logs a Payment page visit, then opens Home
                        // with isFromDfad set, using the same inclusive pop.
                        eventHelper.pageVisitEvent(
                            pageName = "Payment",
                            imFrom = "Breathwork Player",
                            subSection = "DFAD"
                        )
                        navController.safeNavigate(Screens.HomeScreen(isFromDfad = true)) {
                            popUpTo(Screens.HomeScreen()) {
                                inclusive = true
                            }
                        }
                    } else {
                        // Any other exit simply returns to the previous screen.
                        navController.popBackStack()
                    }
                },
                playing = videoPlayerViewModel.isPlaying,
                onSeekChanged = {
                    videoPlayerViewModel.seekTo(it)
                },
                onPlayOrPause = { videoPlayerViewModel.playOrPause() },
                doForZeroSeconds = {
                    videoPlayerViewModel.forward()
                },
                onNotClick = {
                    videoPlayerViewModel.goBackward()
                },
                nightMode = breathworkState.value.isDndModeOn,
                onDndModeChange = { isDndModeToggle ->
                    eventHelper.buttonClickedEvent(
                        "DND",
                        "Breathwork Player",
                        if (isDndModeToggle) "On" else "off"
                    )
                    breathworkViewModel.onEvents(
                        BreathworkEvents.OnDndToggle(isDndModeToggle,
                            onGivePermission = {
                                lvlCtx.toggleDndPermissionDialog(true, confirmAction = {
                                    val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                })
                            }))
                },
                likeChecked = breathworkState.value.isFavorite,
                onLikeChecked = {
                    if(breathworkState.value.isFavorite) {
                        // The label is chosen from the favourite state before the toggle event is
                        // sent, so it names the action about to happen: "Remove Favourite" when
                        // the item is already a favourite.
                        eventHelper.buttonClickedEvent("Remove Favourite", "Breathwork Player")
                    } else {
                        eventHelper.buttonClickedEvent("Add Favourite", "Breathwork Player")
                    }
                    breathworkViewModel.onEvents(
                        BreathworkEvents.OnFavouriteToggled
                    )
                },
                onShareClicked = {
                    breathworkViewModel.onEvents(
                        BreathworkEvents.ShareBreathework(context)
                    )
                }
            )
        }
    }
}
