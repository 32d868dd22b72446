/*
 * Renders a full-screen audio player in Jetpack Compose: a thumbnail header with a buffering
 * spinner and back button, the title with share, download and favourite options, a seek slider
 * with elapsed and remaining time, and transport controls. MusicPlayerScreen keeps no playback
 * state of its own; it reads everything from an AudioPlayerStates snapshot and sends user actions
 * outward through plain callbacks and UIEvents values passed to onEvent. Controls shows
 * previous/next buttons or replay/forward buttons depending on whether the audio came from
 * downloads, and toggles repeat mode between 0 and 1. OptionsRow picks its download icon from a
 * DownloadProgress value, and several taps also log a button-click event through EventHelper
 * tagged "Music Player".
 */
package level.game.feature_media_player.audio.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import level.game.level_core.components.PlayerDetailsSection
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.TrackSlider
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.LoadInsideImageForUrlOrDefaultImage
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getThumbnailHeight
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.likeButtonColor

import level.game.level_resources.R

import unnamed.levelContext

/**
 * Stateless screen: every value shown comes from the parameters, and every interaction is
 * forwarded to a callback, so the caller owns playback, download and favourite state and must
 * recompose this with fresh values. When fromDownloads is true, sharing and favouriting are
 * hidden, and the transport row uses replay/forward instead of previous/next.
 */
@Composable
fun MusicPlayerScreen(
    activityId: String = "",
    imFrom: String,
    eventHelper: EventHelper,
    state: AudioPlayerStates,
    onProgress: (Float) -> Unit,
    onEvent: (UIEvents) -> Unit,
    activityName: String,
    downloadProgress: DownloadProgress,
    isFavorite: Boolean,
    onDeleteClicked: () -> Unit,
    onDownloadClicked: () -> Unit,
    onFavoriteToggled: () -> Unit,
    fromDownloads: Boolean,
    updateLastPlayedActivity: (String) -> Unit,
    onShare: () -> Unit,
    thumbnailUrl: String,
    onBack: () -> Unit,
    musicChangedEvent: () -> Unit
) {
    // Supplies both the optional typography and the screen height used below.
    val config = levelContext()
    // Runs once on first composition and again whenever state.activityName changes, such as after
    // skipping to another track. It reports the activityId parameter, not the name the effect is
    // keyed on.
    LaunchedEffect(key1 = state.activityName) {
        updateLastPlayedActivity(activityId)
    }
    // Falls back to the compact typography when the context supplies none, so every Text below
    // always has a style.
    val typography = config.typography ?: levelCompactTypography
    // The header height scales with the screen height rather than being a fixed dp value.
    val thumbnailHeight = getThumbnailHeight(config.screenHeight)
    // Routes the system back gesture to the same onBack callback as the toolbar arrow, so both
    // exits behave the same.
    BackHandler {
        onBack()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Stacked layers: the thumbnail fills the box, the spinner is centred over it while
        // buffering, and the back arrow sits at the top-left below the status bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(thumbnailHeight),
            contentAlignment = Alignment.TopStart
        ) {
            LoadInsideImageForUrlOrDefaultImage(
                Modifier
                    .fillMaxWidth()
                    .semantics { }
                    .fillMaxHeight()
                    .clip(
                        RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomStart = 20.dp,
                            bottomEnd = 20.dp
                        )
                    ),
                thumbnailUrl,
                3
            )
            // The spinner is driven only by state.isBuffering and does not block the controls
            // underneath.
            if (state.isBuffering) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(70.dp), color = Color.White
                )
            }
            // statusBarsPadding keeps the back arrow clear of the system status bar before the
            // extra 20dp top padding is added.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .statusBarsPadding().padding(top = 20.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.back_btn_toolbar),
                    contentDescription = "close",
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .size(18.dp)
                        .clickable {
                            onBack()
                        },
                    tint = Color.White
                )
            }
        }
        SpacerHeight20()
        // Arguments are positional, so their order must match PlayerDetailsSection's parameter
        // list exactly. The final two pass fromDownloads and its negation.
        PlayerDetailsSection(
            activityName,
            "",
            Color.White,
            typography,
            onShare,
            onDownloadClicked,
            {
                onFavoriteToggled()
                if (isFavorite) {
                    eventHelper.buttonClickedEvent(
                        buttonName = "Remove Favourite",
                        imFrom = "Music Player"
                    )
                } else {
                    eventHelper.buttonClickedEvent(
                        buttonName = "Add Favourite",
                        imFrom = "Music Player"
                    )
                }
            },
            downloadProgress,
            onDeleteClicked,
            isFavorite,
            fromDownloads,
            !fromDownloads,
        )
        // Every slider movement goes straight to onProgress, and nothing extra happens when the
        // drag ends, so the caller receives each intermediate position.
        TrackSlider(
            value = state.progress,
            duration = state.duration,
            onValueChange = {
                onProgress(it)
            },
            onValueChangeFinished = { },
            showSignText = false
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            //CURRENT TIME
            Text(
                text = state.progressString,
                color = Color.White,
                style = typography.bodySmall
            )
            // Keeps at most six characters including the leading minus. Example: a
            // remainingProgress of "04:05" shows as "-04:05", while a longer string such as
            // "1:02:03" is cut to "-1:02:".
            Text(
                text = "-${state.remainingProgress}".take(6),
                color = Color.White,
                style = typography.bodySmall
            )
        }
        SpacerHeight10()
        // isSeries is the negation of fromDownloads, so downloaded audio gets replay/forward
        // buttons and other audio gets previous/next.
        Controls(
            imFrom = imFrom,
            eventHelper = eventHelper,
            isSeries = !fromDownloads,
            state = state,
            onEvent = onEvent,
            controlSectionColor = Color.White,
            typography = typography,
            musicChangedEvent = musicChangedEvent
        )
    }
}

/**
 * Puts a scrolling title in the left 70% of the row and centres the options row in the remaining
 * width.
 */
@Composable
private fun DetailsSection(
    activityName: String,
    downloadProgress: DownloadProgress,
    isFavorite: Boolean,
    onDeleteClicked: () -> Unit,
    onDownloadClicked: () -> Unit,
    onFavoriteToggled: () -> Unit,
    typography: Typography,
    fromDownloads: Boolean,
    onShare: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .background(Color.Transparent),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // fillMaxWidth(0.7f) caps the title's width, and basicMarquee with Int.MAX_VALUE
        // iterations keeps a long name scrolling for as long as it is shown.
        Text(
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .basicMarquee(iterations = Int.MAX_VALUE),
            text = activityName,
            color = Color.White,
            style = typography.titleMedium
        )
        // fillMaxWidth here takes whatever width the title left over, and OptionsRow is centred
        // inside it.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            OptionsRow(
                modifier = Modifier.align(Alignment.Center),
                progress = downloadProgress,
                isFavorite = isFavorite,
                onDeleteClicked = onDeleteClicked,
                onFavoriteToggled = onFavoriteToggled,
                onDownloadClicked = onDownloadClicked,
                fromDownloads = fromDownloads,
                onShare = onShare
            )
        }
    }
}

/**
 * Transport row: previous or replay, play/pause, next or forward, then a repeat toggle. Buttons
 * send UIEvents through onEvent. Only the previous, next and repeat-on taps also log an analytics
 * event.
 */
@Composable
private fun Controls(
    imFrom: String,
    eventHelper: EventHelper,
    isSeries: Boolean,
    modifier: Modifier = Modifier,
    state: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    controlSectionColor: Color,
    typography: Typography,
    musicChangedEvent: () -> Unit = {}
) {
    // Repeat mode 1 repeats the current track
    val isInRepeatMode = remember(state.repeatMode) {
        // Wrapping this in remember keyed on repeatMode rebuilds the derived state each time the
        // mode changes, so the repeat icon's colour and action follow the latest value.
        derivedStateOf { state.repeatMode == 1 }
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The box centres the inner row horizontally. The inner row itself lays its buttons out
        // from the start with no spacing between them.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .align(alignment = Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This leading gap is the same size as the trailing repeat icon, which pushes the
                // whole row slightly to the right.
                Spacer(modifier = Modifier.width(LevelPlayerAdvancedButtonSize))
                // Previous/next tracks are only meaningful for series playback, where
                // musicChangedEvent is called after the seek event so the caller can react to the
                // track change.
                if (isSeries) {
                    IconButton(onClick = {
                        eventHelper.buttonClickedEvent(
                            buttonName = "Seek To Previous",
                            imFrom = "Music Player"
                        )
                        onEvent.invoke(UIEvents.SeekToPrevious)
                        musicChangedEvent()
                    }) {
                        Icon(
                            painter = painterResource(id = R.drawable.level_player_previous_button),
                            contentDescription = "previous_button",
                            modifier = Modifier.size(LevelPlayerPreviousNextButtonSize),
                            tint = controlSectionColor
                        )
                    }
                } else {
                    // Downloaded audio seeks within the current track instead of changing tracks,
                    // and these taps log nothing.
                    IconButton(onClick = {
                        onEvent.invoke(UIEvents.SeekBackward)
                    }) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_baseline_replay_10_24),
                            contentDescription = "previous_button",
                            modifier = Modifier.size(LevelPlayer10ForwardBackwardButtonSize),
                            tint = controlSectionColor
                        )
                    }
                }
                IconButton(onClick = {
                    onEvent(UIEvents.PlayPause)
                }) {
                    // The icon reflects state.isPlaying, while the click always sends the same
                    // PlayPause event. The caller decides which way to toggle.
                    if (state.isPlaying) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_music_pause),
                            contentDescription = "pause_button",
                            modifier = Modifier
                                .size(LevelPlayerPlayPauseButtonSize),
                            tint = controlSectionColor
                        )
                    } else {
                        // The "play" test tag is only present while paused, so tests can find this
                        // node only when the play icon is showing.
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
                if (isSeries) {
                    IconButton(onClick = {
                        eventHelper.buttonClickedEvent(
                            buttonName = "Seek To Next",
                            imFrom = "Music Player"
                        )
                        onEvent.invoke(UIEvents.SeekTOoNext)
                        musicChangedEvent()
                    }) {
                        Icon(
                            painter = painterResource(id = R.drawable.level_player_next_button),
                            contentDescription = "previous_button",
                            modifier = Modifier.size(LevelPlayerPreviousNextButtonSize),
                            tint = controlSectionColor
                        )
                    }
                } else {
                    IconButton(onClick = {
                        onEvent.invoke(UIEvents.Forward)
                    }) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_baseline_forward_10_24),
                            contentDescription = "previous_button",
                            modifier = Modifier.size(LevelPlayer10ForwardBackwardButtonSize),
                            tint = controlSectionColor
                        )
                    }
                }
                // Tapping while repeat is off sends mode 1 and logs "Repeat". Tapping while it is
                // on sends mode 0 with no logging. The red tint is the only visual cue that repeat
                // is active.
                if (!isInRepeatMode.value) {
                    IconButton(onClick = {
                        eventHelper.buttonClickedEvent(
                            buttonName = "Repeat",
                            imFrom = "Music Player"
                        )
                        onEvent.invoke(UIEvents.ChangeRepeatMode(1))
                    }) {
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = "play_button",
                            modifier = Modifier.size(LevelPlayerAdvancedButtonSize),
                            tint = controlSectionColor
                        )
                    }
                } else {
                    IconButton(onClick = {
                        onEvent.invoke(UIEvents.ChangeRepeatMode(0))
                    }) {
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = "play_button",
                            modifier = Modifier.size(LevelPlayerAdvancedButtonSize),
                            tint = Color.Red
                        )
                    }
                }
            }
        }
    }
}

/**
 * Row of share, download and favourite icons spaced 14dp apart. The caller positions it through
 * the modifier.
 */
@Composable
private fun OptionsRow(
    modifier: Modifier,
    progress: DownloadProgress,
    isFavorite: Boolean,
    onDeleteClicked: () -> Unit,
    onFavoriteToggled: () -> Unit,
    onDownloadClicked: () -> Unit,
    fromDownloads: Boolean,
    onShare: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Sharing is offered only for non-downloaded audio. The favourite icons below follow the
        // same rule.
        if (fromDownloads.not()) {
            Icon(
                painter = painterResource(id = R.drawable.share_3d),
                contentDescription = "",
                modifier = Modifier
                    .size(LevelPlayerAdvancedButtonSize)
                    .bounceClick {
                        onShare()
                    },
                tint = Color.White
            )
        }

        // IsDownloading shows a looping animation with no click handler, so taps are ignored while
        // downloading. DownloadFinished shows a yellow icon whose tap deletes the download. Any
        // other DownloadProgress value shows a white icon that starts a download.
        when (progress) {
            DownloadProgress.IsDownloading -> {
                // Loads the animation from the app's assets folder. Until it finishes loading, the
                // composition is null and nothing is drawn in this slot.
                val animationComposition by
                    rememberLottieComposition(LottieCompositionSpec.Asset("item_downloading.json"))
                // Int.MAX_VALUE iterations make the animation loop for as long as the download
                // state lasts.
                val animationState by animateLottieCompositionAsState(
                    animationComposition,
                    iterations = Int.MAX_VALUE
                )
                LottieAnimation(
                    composition = animationComposition,
                    progress = { animationState },
                    modifier = Modifier
                        .size(LevelPlayerImageSize)
                        .graphicsLayer {
                            scaleY = 1.3f
                            scaleX = 1.3f
                        })
            }
            DownloadProgress.DownloadFinished -> {
                Icon(
                    painter = painterResource(id = R.drawable.download_new),
                    contentDescription = "item_downloaded",
                    modifier = Modifier
                        .size(LevelPlayerImageSize)
                        .bounceClick {
                            onDeleteClicked()
                        },
                    tint = levelYellow
                )
            }
            else -> {
                Icon(
                    painter = painterResource(id = R.drawable.download_new),
                    contentDescription = "",
                    modifier = Modifier
                        .size(LevelPlayerImageSize)
                        .bounceClick {
                            onDownloadClicked()
                        },
                    tint = Color.White
                )
            }
        }
        if (fromDownloads.not()) {
            // Both icons call the same onFavoriteToggled; only the icon shape and tint reflect the
            // current isFavorite value.
            if (isFavorite) {
                Icon(
                    imageVector = Icons.Filled.Favorite,
                    contentDescription = "",
                    modifier = Modifier
                        .size(25.dp)
                        .bounceClick {
                            onFavoriteToggled()
                        },
                    tint = likeButtonColor
                )
            } else {
                Icon(
                    imageVector = Icons.Default.FavoriteBorder,
                    contentDescription = "",
                    modifier = Modifier
                        .size(25.dp)
                        .bounceClick {
                            onFavoriteToggled()
                        },
                    tint = Color.White
                )
            }
        }
    }
}
