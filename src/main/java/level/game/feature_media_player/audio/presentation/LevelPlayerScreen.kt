/*
 * Renders a full-screen audio player that opens with a one-shot eye-opening Lottie animation and
 * reveals the player once that animation reaches its last frame. All playback data is read from
 * AudioPlayerStates. Every user action leaves through callbacks: onEvent for transport, speed and
 * navigation, onProgress for seeking, and startPlaying and goToFeedbackActivity for lifecycle
 * moments. Nothing here changes playback directly, so icons, timings and the slider only move when
 * the caller supplies a new state. The isSeries flag decides whether the bottom area shows the
 * full series control row or only the seek and play row.
 */
package level.game.feature_media_player.audio.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.LottieCompositionSpec
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelPlayerActiveTrackColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Stateless with respect to playback: state, hasEnded and backgroundColor come from the caller.
 * Local Compose state is limited to the slider drag, and the animation state is owned by the
 * Lottie helpers. thumbnailUrl has a default, so a caller that omits it still gets an image
 * request.
 */
@Composable
fun LevelAudioPlayer(
    startPlaying: () -> Unit,
    modifier: Modifier = Modifier,
    goToFeedbackActivity: () -> Unit,
    hasEnded: Boolean,
    state: AudioPlayerStates,
    onProgress: (Float) -> Unit,
    onOptionSelected: (String) -> Unit = {},
    selectedOption: String = "10 Minutes",
    activityId: String,
    imFrom: String,
    isSeries: Boolean = true,
    thumbnailUrl: String = "https://media.example/meditations/thumbnail-sq.webp",
    backgroundColor: Color,
    onEvent: (UIEvents) -> Unit,
    activityName: () -> String,
    skipMeditation: () -> Unit
) {

    //Meditation eye open animations
    val eyeClosedAnim by rememberLottieComposition(
        LottieCompositionSpec.Asset("meditation_eye_open.json")
    )
    // With the library's default single iteration, progress climbs from 0 to 1 once and then stays
    // at 1. It remains at 0 while the composition is still loading, which keeps the player hidden
    // until the asset has played through.
    val eyeClosedAnimState = animateLottieCompositionAsState(eyeClosedAnim)
    // Composed unconditionally and first, so the animation stays in the tree even after the player
    // content becomes visible below in composition order.
    LottieAnimation(
        composition = eyeClosedAnim,
        progress = { eyeClosedAnimState.progress },
        modifier = Modifier
            .fillMaxSize(),
        contentScale = ContentScale.FillBounds
    )
    // Keyed on progress, so the effect restarts on every progress change, but only the final frame
    // passes the check. The isPlaying guard means that if the state already reports playback when
    // progress hits 1f, startPlaying is not called again.
    LaunchedEffect(key1 = eyeClosedAnimState.progress) {
        if (eyeClosedAnimState.progress == 1f && !state.isPlaying) {
            startPlaying()
        }
    }

    // Picks a readable foreground for text, icons and the inactive slider track. On a white
    // background it uses contentColor; on any other background, for example a dark blue, it uses
    // white.
    val controlSectionColor =
        if (backgroundColor == Color.White) contentColor else Color.White

    /*
    Handle Context and Typography
     */
    val context = levelContext()
    // The level context may carry no typography, in which case the compact typography is used for
    // the title, timestamps and speed label.
    val typography = context.typography ?: levelCompactTypography

    /*
    Handle Image
     */
    val context1 = LocalContext.current
    //get Image painter using thumbnail Url
    val imagePainter = rememberAsyncImagePainter(
        ImageRequest.Builder(context1)
            .data(thumbnailUrl)
            .size(Size.ORIGINAL)
            .build()
    )

    /*
    Handle Slider
     */
    var isSliding by remember { mutableStateOf(false) }
    // The drag position is kept locally so the thumb follows the finger instead of the stream of
    // progress values arriving in state. The isSliding flag above decides which of the two values
    // is shown.
    var localSliderValue by remember { mutableFloatStateOf(0f) }

    // Runs on first composition and again whenever hasEnded flips. If hasEnded is already true
    // when this screen first composes, the feedback navigation fires immediately. A switch back to
    // false does nothing.
    LaunchedEffect(key1 = hasEnded ) {
        when (hasEnded) {
            true -> {
                goToFeedbackActivity.invoke()
            }

            false -> {

            }
        }
    }
    BackHandler(enabled = false, onBack = {
        val isStopperDialogShowing = context.skippingMeditationDialog.value
        when(isStopperDialogShowing) {
            true -> {}
            false -> {
                context.toggleSkippingMeditationDialog(
                    { onEvent(UIEvents.PlayPause) },
                    skipMeditation,
                    true
                )
            }
        }

    })
    // Visibility is tied to the exact value 1f, so the player appears only after the animation has
    // fully completed. It enters with AnimatedVisibility's default fade and expand transition.
    AnimatedVisibility(
        visible = eyeClosedAnimState.progress == 1f,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Takes the top 75% of the column height. Inside it, the thumbnail fills the area and
            // the spinner and back icon are layered on top. The TopStart alignment is what places
            // the back icon in the upper-left corner.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.75f),
                contentAlignment = Alignment.TopStart
            ) {

                //Image of thumbnail
                Image(
                    painter = imagePainter,
                    contentDescription = "audio_player_thumbnail",
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics { contentDescription = AudioPlayerTestTags.audioPlayerThumbnailSemantics }
                        .fillMaxHeight()
                        .clip(
                            RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomStart = 20.dp,
                                bottomEnd = 20.dp
                            )
                        ),
                    contentScale = ContentScale.Crop
                )


                // Centered over the thumbnail only while the state reports buffering, so it
                // disappears as soon as isBuffering turns false.
                if (state.isBuffering) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(70.dp),
                        color = Color.White
                    )
                }

                //Back button
                Icon(
                    painter = painterResource(id = R.drawable.back_btn_toolbar),
                    contentDescription = "navigate_back",
                    modifier = Modifier
                        .padding(start = 20.dp, top = 20.dp)
                        .statusBarsPadding()
                        .size(23.dp)
                        .bounceClick {
                            // The tap is not handled here. onEvent, the level context and
                            // skipMeditation are all forwarded so that navigateBackAction decides
                            // what leaving the player means.
                            navigateBackAction(
                                onEvent = onEvent,
                                context = context,
                                eventNavigation = skipMeditation
                            )
                        },
                    tint = Color.White
                )
            }

            /*
            Details Section (Title)
             */
            //Space
            SpacerHeight20()
            // activityName is a lambda that is re-invoked on each recomposition of this column, so
            // the title reflects whatever the caller returns at that moment.
            DetailsSection(
                activityName = activityName(),
                states = state,
                controlSectionColor, typography = typography
            )

            val sliderContext = LocalContext.current

            //Slider for audio
            SpacerHeight5()
            // While dragging, the local value is shown; otherwise the thumb shows state.progress.
            // Example: state.progress is 40 and the user drags to 70. The thumb stays at 70 even
            // if state reports 41 or 42. On release, onProgress(70f) is sent and the thumb again
            // follows state.progress.
            val sliderPosition = if (isSliding) localSliderValue else state.progress
            // The value range is 0 to 100, so progress is treated as a percentage of the track
            // rather than a time. With steps = 0 the slider is continuous. In
            // onValueChangeFinished, the seek is reported before isSliding is cleared, so the
            // final drag value is the one sent.
            Slider(
                value = sliderPosition,
                onValueChange = { newValue ->
                    isSliding = true
                    localSliderValue = newValue
                },
                modifier = Modifier
                    .padding(horizontal = 20.dp),
                enabled = true,
                valueRange = 0f..100f,
                steps = 0,
                onValueChangeFinished = {
                    onProgress(localSliderValue)
                    isSliding = false
                },
                colors = SliderDefaults.colors(
                    thumbColor = levelPlayerActiveTrackColor,
                    activeTrackColor = levelPlayerActiveTrackColor,
                    inactiveTrackColor = controlSectionColor.copy(alpha = 0.5f)
                )
            )
            // SpaceBetween pins elapsed time to the left edge and remaining time to the right
            // edge. Both strings come preformatted from state; a remainingProgress of X is shown
            // as -X.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = state.progressString,
                    modifier = Modifier,
                    color = controlSectionColor,
                    style = typography.bodySmall
                )
                Text(
                    text = "-" + state.remainingProgress,
                    modifier = Modifier,
                    color = controlSectionColor,
                    style = typography.bodySmall
                )
            }
            // isSeries defaults to true. Series mode gets the full row with timer, speed,
            // transport, shuffle and repeat. Otherwise only the three-button Controls row with
            // 10-second seek icons is shown.
            when (isSeries) {
                true -> {
                    SeriesPlayerControls(
                        showAudioStopper = { },
                        states = state,
                        onEvent = onEvent,
                        controlSectionColor = controlSectionColor,
                        typography = typography,
                    )
                }

                false -> Controls(
                    isSeries = false,
                    states = state,
                    onEvent = onEvent,
                    controlSectionColor = controlSectionColor
                )
            }
        }
    }

}

@Composable
private fun SingleMeditationPlayerControls(
    showAudioStopper: () -> Unit,
    states: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    controlSectionColor: Color,
    typography: Typography,
) {
    // calculate repeat mode state
    val repeatMode = states.repeatMode
    val isInRepeatMode by remember(repeatMode) {
        derivedStateOf { states.repeatMode == 1 }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics { contentDescription = AudioPlayerTestTags.singleMeditationSemantics }
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        //timer
        IconButton(onClick = { showAudioStopper.invoke() },
            modifier = Modifier.semantics { contentDescription = AudioPlayerTestTags.singleMeditationButtonSemantics }
        ) {
            Icon(
                painter = painterResource(id = R.drawable.level_player_timer),
                contentDescription = "time_button",
                modifier = Modifier
                    .size(LevelPlayerAdvancedButtonSize),
                tint = controlSectionColor
            )
        }
        Box(
            Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {

            /*
            Controls Section (Seek backward, Play/Pause, Seek forward)
             */
            Controls(
                isSeries = false,
                modifier = Modifier
                    .align(Alignment.Center),
                states = states,
                onEvent = onEvent,
                controlSectionColor = controlSectionColor
            )

        }
    }

}

/**
 * Arranges a single centered row from left to right: timer button, speed label, the shared
 * Controls row in series mode, then shuffle and repeat buttons. Colors and text style are passed
 * down so this row matches the screen's background choice.
 */
@Composable
private fun SeriesPlayerControls(
    showAudioStopper: () -> Unit,
    states: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    controlSectionColor: Color,
    typography: Typography,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics { contentDescription = AudioPlayerTestTags.seriesSemantics }
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        IconButton(
            onClick = { showAudioStopper.invoke() },
            modifier = Modifier.semantics { contentDescription = AudioPlayerTestTags.seriesSemantics },
        ) {

            Icon(
                painter = painterResource(id = R.drawable.level_player_timer),
                contentDescription = "time_button",
                modifier = Modifier
                    .size(LevelPlayerAdvancedButtonSize),
                tint = controlSectionColor
            )
        }


        // Only sends ChangePlaybackSpeed; choosing the next speed is left to whoever handles the
        // event. The label is rebuilt from states.playbackSpeed, so a value of 1.5 reads "1.5x".
        IconButton(
            onClick = {
                onEvent.invoke(UIEvents.ChangePlaybackSpeed)
            }) {
            Text(
                text = "${states.playbackSpeed}x",
                color = controlSectionColor,
                style = typography.titleMedium
            )
        }
        // isSeries = true switches the outer slots of Controls to the smaller previous and next
        // style icons.
        Controls(
            isSeries = true,
            states = states,
            onEvent = onEvent,
            controlSectionColor = controlSectionColor
        )

        IconButton(onClick = { }) {
            Icon(
                painter = painterResource(id = R.drawable.level_player_shuffle_button),
                contentDescription = "shuffle_button",
                modifier = Modifier
                    .size(LevelPlayerAdvancedButtonSize),
                tint = controlSectionColor
            )
        }
        IconButton(
            onClick = { }
        ) {
            Icon(
                painter = painterResource(id = R.drawable.level_player_repeat_button),
                contentDescription = "repeat_button",
                modifier = Modifier
                    .size(LevelPlayerAdvancedButtonSize),
                tint = controlSectionColor
            )
        }


    }
}

/**
 * Builds a three-slot centered row: a left slot and a right slot chosen by isSeries, with play and
 * pause in the middle. Every tap is turned into a UIEvents value passed to onEvent, and no
 * playback state is read here except isPlaying.
 */
@Composable
private fun Controls(
    isSeries: Boolean,
    modifier: Modifier = Modifier,
    states: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    controlSectionColor: Color
) {

    Row(modifier = modifier
        .fillMaxWidth()
        .background(Color.Transparent),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically) {
        // In non-series mode the left slot sends SeekBackward and shows the replay-10 icon at 32
        // dp.
        when (isSeries) {
            true -> {
                IconButton(onClick = {

                }) {
                    Icon(
                        painter = painterResource(id = R.drawable.level_player_next_button),
                        contentDescription = "previous_button",
                        modifier = Modifier
                            .size(LevelPlayerPreviousNextButtonSize),
                        tint = controlSectionColor
                    )
                }
            }

            false -> {
                IconButton(onClick = {
                    onEvent(
                        UIEvents.SeekBackward
                    )
                }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_baseline_replay_10_24),
                        contentDescription = "previous_button",
                        modifier = Modifier
                            .size(LevelPlayer10ForwardBackwardButtonSize),
                        tint = controlSectionColor
                    )
                }
            }
        }



        // A single PlayPause event serves both directions. The icon is picked from
        // states.isPlaying, so it only flips after the state holder reports the new playing
        // status.
        IconButton(onClick = {
            onEvent(
                UIEvents.PlayPause
            )
        }) {

            when (states.isPlaying) {
                true -> {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_music_pause),
                        contentDescription = "pause_button",
                        modifier = Modifier
                            .size(LevelPlayerPlayPauseButtonSize),
                        tint = controlSectionColor
                    )
                }

                // The play icon carries the "play" test tag, so UI tests can find it only while
                // playback is paused.
                false -> {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_music_play),
                        contentDescription = "play_button",
                        modifier = Modifier
                            .size(LevelPlayerPlayPauseButtonSize)
                            .testTag("play"),
                        tint = controlSectionColor
                    )
                }
            }
        }
        // Both branches send SeekForward. Series mode uses the 20 dp next icon, and non-series
        // mode uses the 32 dp forward-10 icon.
        when (isSeries) {
            true -> {
                IconButton(onClick = {
                    onEvent(
                        UIEvents.SeekForward
                    )
                }) {
                    Icon(
                        painter = painterResource(id = R.drawable.level_player_next_button),
                        contentDescription = "previous_button",
                        modifier = Modifier
                            .size(LevelPlayerPreviousNextButtonSize),
                        tint = controlSectionColor
                    )
                }
            }

            false -> {
                IconButton(onClick = {
                    onEvent(
                        UIEvents.SeekForward
                    )
                }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_baseline_forward_10_24),
                        contentDescription = "previous_button",
                        modifier = Modifier
                            .size(LevelPlayer10ForwardBackwardButtonSize),
                        tint = controlSectionColor
                    )
                }
            }
        }

    }


}

/**
 * Shows the activity title on one row using the chosen foreground color and titleMedium style.
 */
@Composable
private fun DetailsSection(
    /*title of audio*/
    activityName: String,

    states: AudioPlayerStates,

    controlSectionColor: Color,

    typography: Typography,
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title is limited to 70% of the row width. basicMarquee scrolls it only when the text
        // is wider than that space, and with Int.MAX_VALUE iterations the scrolling effectively
        // never stops.
        Text(
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .basicMarquee(iterations = Int.MAX_VALUE),
            text = activityName,
            style = typography.titleMedium,
            color = controlSectionColor
        )
        Box(Modifier.fillMaxWidth()) {

        }

    }

}

/**
 * Player dimensions in dp, declared as public top-level values so they are visible outside this
 * file.
 */
val LevelPlayerImageSize = 18.dp

/**
 * Size of the series-mode icons in the outer slots of Controls.
 */
val LevelPlayerPreviousNextButtonSize = 20.dp

/**
 * Size of the replay-10 and forward-10 icons used in non-series mode.
 */
val LevelPlayer10ForwardBackwardButtonSize = 32.dp

/**
 * Play and pause size, the largest in the row so the center button stands out between the seek
 * icons.
 */
val LevelPlayerPlayPauseButtonSize = 55.dp
/**
 * Shared by the timer, shuffle and repeat icons.
 */
val LevelPlayerAdvancedButtonSize = 22.dp

/**
 * Height value declared alongside the other player sizes.
 */
val TimeStopperOptionsHeight = 50.dp
