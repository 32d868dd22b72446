/*
 * Shows a full-screen workout video with a tap-to-reveal control overlay in Jetpack Compose.
 * VideoPlayerScreen hosts a Media3 PlayerView inside an AndroidView, hides the system bars while
 * it is on screen and turns lifecycle events into pause and resume calls on the view. Playback
 * state arrives from the caller through audioState and isPlaying. Every control only forwards to a
 * caller lambda, so the caller must update that state after each action. PlayerUi and
 * BottomControls draw the overlay from that state, and on first entry addVideoUrl gets the view,
 * context, cast button and video metadata to load the media.
 */
package level.game.feature_media_player.video.ui

import android.content.Context
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.extensions.SecureVideoFromBeingRecorded
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.findActivity
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Holds no playback logic of its own: the given player is attached to the view, and every play,
 * seek, speed, cast or skip action goes through the caller's lambdas.
 */
@Composable
fun VideoPlayerScreen(
    imFrom: String = "",
    subSection: String = "",
    videoTitle: String = "",
    videoUrl: String = "",
    currCategory: String = "",
    coachName: String,
    activityId: String,
    activityXp: String,
    audioState: VideoPlayerState,
    isEnded: Boolean = false,
    isPlaying: Boolean,
    player: Player,
    seekTo: (value: Float) -> Unit,
    forward: () -> Unit,
    goBackward: () -> Unit,
    playOrPause: () -> Unit,
    onPlaybackSpeedChanged: () -> Unit,
    onCastClicked: () -> Unit,
    addVideoUrl: (
        playerView: PlayerView?,
        context: Context,
        mediaRouteButton: MediaRouteButton,
        videoUrl: String,
        currCategory: String,
        activityId: String,
        activityXp: String,
        orientation: String,
        isFromDownloads: Boolean,
        videoTitle: String,
        coachName: String,
        imFrom: String,
        subSection: String,
    ) -> Unit,
    skipWorkout: () -> Unit,
    isFromDownloads: Boolean = false,
) {
    // screen will be secure and not be recorded
    SecureVideoFromBeingRecorded()
    // Starts as null and is set inside the AndroidView factory; it is the view later handed to
    // addVideoUrl by the Unit-keyed effect.
    var localPlayerView: PlayerView? by remember {
        mutableStateOf<PlayerView?>(null)
    }
    // Starts at ON_CREATE, which falls to the else branch of the update block, so no pause or
    // resume happens until the observer reports a real event; each change recomposes and reruns
    // that block.
    var lifecycleEvent by remember {
        mutableStateOf(Lifecycle.Event.ON_CREATE)
    }
    // The overlay starts hidden, and each tap on the video surface flips this value.
    var showControls by remember {
        mutableStateOf(false)
    }
    // The hide timer reads this to tell whether the user touched the screen within the last 3
    // seconds.
    var lastInteractionTime by remember { mutableLongStateOf(System.currentTimeMillis()) }

    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val levelContext = levelContext()
    val levelTypography = levelContext.typography ?: levelCompactTypography
    val context = LocalContext.current
    // A new MediaRouteButton is built from the composition context, and this instance is passed to
    // addVideoUrl.
    var mediaRouteButton = MediaRouteButton(context)
    // hides the controls again once the user stops interacting with the player
    LaunchedEffect(showControls) {
        // The effect restarts whenever showControls changes, and the job runs in the composable's
        // own scope. Example: a tap at 10,000 ms shows the controls; at 13,000 ms the gap is
        // 3,000, which meets the limit, so they hide.
        coroutineScope.launch {
            delay(3000L)
            // showControls is checked again because another tap may have hidden the controls
            // during the delay.
            if (showControls && System.currentTimeMillis() - lastInteractionTime >= 3000L) {
                showControls = false
            }
        }
    }
    // to track the lifecycle of the activity used to handle the screen
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> lifecycleEvent = event }
        // With no hosting activity the effect ends here. No observer is registered, lifecycleEvent
        // stays ON_CREATE and the bars stay visible.
        val window = context.findActivity()?.window ?: return@DisposableEffect onDispose {}
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // The observer is removed again in onDispose, so it never outlives this screen.
        lifecycleOwner.lifecycle.addObserver(observer)
        insetsController.hide(WindowInsetsCompat.Type.statusBars())
        insetsController.hide(WindowInsetsCompat.Type.navigationBars())
        // While hidden, a swipe brings the bars back only for a short time instead of showing them
        // for good.
        insetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // Restoring the system bars when leaving the screen
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // systemBars covers both the status and navigation bars hidden above.
            insetsController.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    // Every tap anywhere on the video toggles the overlay and resets the idle timer.
    Box(
        modifier = Modifier.fillMaxSize().clickable {
            showControls = !showControls
            lastInteractionTime = System.currentTimeMillis()
        },
    ) {
        // The factory runs once to create the view. The update block reruns whenever the state it
        // reads, here lifecycleEvent, changes.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { viewContext ->
                localPlayerView = PlayerView(viewContext).apply {
                    this.player = player
                    useController = false
                    this.player!!.playWhenReady = true
                    setBackgroundColor(Color.Black.toArgb())
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    keepScreenOn = true
                }
                PlayerView(viewContext).apply {
                    this.player = player
                    useController = false
                    this.player!!.playWhenReady = true
                    setBackgroundColor(Color.Black.toArgb())
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    keepScreenOn = true
                }
            },
            update = {
                it.apply {
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    // The layout params are forced to MATCH_PARENT so the view fills the box, and
                    // RESIZE_MODE_FIT letterboxes the video inside it.
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                    // Keeping screen on
                    keepScreenOn = true

                    // Controlling player pause and resume whenever the UI pause and resume
                    when (lifecycleEvent) {
                        // ON_PAUSE and ON_STOP both pause the view and the player.
                        Lifecycle.Event.ON_PAUSE -> {
                            this.onPause()
                            this.player?.pause()
                        }

                        // ON_RESUME only resumes the view and does not call play. Playback resumes
                        // later through playOrPause, for example from the dialog effect below.
                        Lifecycle.Event.ON_RESUME -> {
                            this.onResume()
                        }

                        Lifecycle.Event.ON_STOP -> {
                            this.onPause()
                            this.player?.pause()
                        }

                        else -> Unit
                    }
                }

            },
        )
    }

    // Runs on first composition and each time the skip dialog flag changes. When the flag is false
    // and nothing is playing, playOrPause starts playback, which also happens at startup if the
    // player is idle.
    LaunchedEffect(key1 = levelContext.skippingWorkoutDialog.value) {
        if (!levelContext.skippingWorkoutDialog.value && !isPlaying) {
            playOrPause.invoke()
        }
    }
    // playOrPause toggles, so it is called only while playing; calling it when paused would start
    // playback behind the dialog.
    BackHandler {
        if (isPlaying) {
            playOrPause.invoke()
        }
        // The dialog gets a resume lambda and skipWorkout, so closing it either resumes the video
        // or skips the workout.
        levelContext.toggleSkippingWorkoutDialog({ playOrPause() }, skipWorkout, true)
    }

    AnimatedVisibility(
        visible = showControls,
        enter = fadeIn(),
        exit = fadeOut(),

        ) {
        // onBack repeats the BackHandler steps so the on-screen back icon and the system back
        // button behave the same.
        PlayerUi(
            isPlaying,
            videoTitle,
            state = audioState,
            onDisplay = { mediaRouteButton = it },
            typography = levelTypography,
            onProgress = seekTo,
            onForward = forward,
            onRewind = goBackward,
            onPlayPause = playOrPause,
            onPlaybackSpeedChanged = onPlaybackSpeedChanged,
            onCastClicked = onCastClicked,
            onBack = {
                if (isPlaying) {
                    playOrPause.invoke()
                }
                levelContext.toggleSkippingWorkoutDialog({ playOrPause() }, skipWorkout, true)
            },

            )
    }


    // Adding section video url to the player
    LaunchedEffect(Unit) {
        // Runs once per entry into composition. The URL is added only when nothing is playing, so
        // a player that is already running is not reloaded. The literal "1" is passed as the
        // orientation argument.
        if (!isPlaying) {
            addVideoUrl(
                localPlayerView,
                context,
                mediaRouteButton,
                videoUrl,
                currCategory,
                activityId,
                activityXp,
                "1",
                isFromDownloads,
                videoTitle,
                coachName,
                imFrom,
                subSection
            )
        }

    }

}

/**
 * Stateless: it only draws what state and isPlaying say and reports taps through its callbacks.
 */
@Composable
private fun PlayerUi(
    isPlaying: Boolean = false,
    videoTitle: String = "",
    state: VideoPlayerState = VideoPlayerState(),
    playerIconTintColor: Color = Color.White,
    onDisplay: (MediaRouteButton) -> Unit = {},
    typography: Typography = levelCompactTypography,
    onProgress: (Float) -> Unit = {},
    onForward: () -> Unit = {},
    onRewind: () -> Unit = {},
    onPlayPause: () -> Unit = {},
    onPlaybackSpeedChanged: () -> Unit = {},
    onCastClicked: () -> Unit = {},
    onBack: () -> Unit = {},

    ) {
    // A 50% black scrim over the whole video keeps the white icons readable.
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)).padding(20.dp)
    ) {
        Row(
            modifier = Modifier.statusBarsPadding().fillMaxWidth().align(Alignment.TopCenter),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.back_btn_toolbar),
                contentDescription = "",
                modifier = Modifier.bounceClick(
                    onClick = { onBack() }
                ).size(20.dp), tint = playerIconTintColor
            )
            SpacerWidth10()
            Text(
                text = videoTitle,
                color = playerIconTintColor
            )
            Box(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the current speed with an x suffix, for example 1.5 becomes "1.5x"; a
                    // tap asks the caller to change it.
                    Text(
                        text = "${state.playbackSpeed}x",
                        fontSize = 18.sp,
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.bounceClick(
                            onClick = { onPlaybackSpeedChanged() }
                        )
                    )
                }
            }
        }

        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(30.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The rewind action is attached to the icon's bounceClick modifier, not to the
            // IconButton's onClick.
            IconButton(onClick = {}) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_replay_10_24),
                    contentDescription = "player_rewind_button",
                    modifier = Modifier.size(50.dp).bounceClick(
                        onClick = { onRewind() }
                    ),
                    tint = playerIconTintColor
                )
            }
            when {
                // Buffering is checked first, so a spinner replaces the play or pause button even
                // while isPlaying is true.
                state.isBuffering -> {
                    CircularProgressIndicator(
                        color = Color.White
                    )
                }

                // While playing, the pause icon is shown; both branches call the same toggle
                // callback.
                isPlaying -> {
                    IconButton(onClick = { onPlayPause() }) {
                        Icon(
                            painter = painterResource(id = R.drawable.player_pause),
                            contentDescription = "player_pause_button",
                            tint = playerIconTintColor, modifier = Modifier.size(50.dp)
                        )
                    }
                }

                else -> {
                    IconButton(onClick = { onPlayPause() }) {
                        Icon(
                            painter = painterResource(id = R.drawable.player_play),
                            contentDescription = "player_pause_button",
                            tint = playerIconTintColor, modifier = Modifier.size(50.dp)
                        )
                    }
                }

            }

            // As with rewind, forward fires from the icon's bounceClick modifier.
            IconButton(onClick = {}) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_forward_10_24),
                    contentDescription = "player_forward_button",
                    modifier = Modifier.size(50.dp).bounceClick(
                        onClick = { onForward() }
                    ),
                    tint = playerIconTintColor
                )
            }

        }

        // The modifier is passed by name and the last two arguments by position, so their order
        // must match BottomControls' parameter list.
        BottomControls(
            progress = state.progress,
            progressRemaining = state.remainingProgress,
            currentProgress = state.progressString,
            modifier = Modifier.align(Alignment.BottomCenter), typography, onProgress
        )
    }


}

/**
 * Draws the elapsed and remaining time labels above a seek slider; progress is a percentage, not a
 * time.
 */
@Composable
fun BottomControls(
    progress: Float,
    progressRemaining: String,
    currentProgress: String,
    modifier: Modifier = Modifier,
    typography: Typography,
    onProgress: (Float) -> Unit
) {
    Column(modifier = modifier) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The left label shows elapsed time exactly as the caller formatted it.
            Text(
                text = currentProgress,
                color = Color.White,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = typography.bodySmall
            )

            // The remaining time is shown with a leading minus, so "02:15" appears as "-02:15".
            Text(
                text = "-$progressRemaining",
                color = Color.White,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = typography.bodySmall
            )
        }



        // The value range is 0 to 100, so state.progress must be a percent, and dragging to the
        // middle reports 50f. onValueChange fires on every drag step, and each value is passed
        // straight to onProgress.
        Slider(
            value = progress,
            colors = SliderDefaults.colors(
                thumbColor = levelYellow,
                activeTrackColor = levelYellow,
                inactiveTrackColor = Color.Gray.copy(alpha = 0.6f),
            ),
            valueRange = 0f..100f,
            onValueChange = { onProgress(it) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
