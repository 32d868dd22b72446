/*
 * Draws a full-screen video surface over the dark background and layers its own top bar and bottom
 * controls on top. Playback is left to the passed Player, and every action goes to the caller's
 * callbacks. The composable holds no state of its own: play state, progress, like and DND values
 * all come in as parameters, and changes go back out through the lambdas.
 */
package level.game.feature_media_player.video.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R

/**
 * The breathwork player: the video of [player] with its title, a seek bar over
 * [currentVideoState]'s progress (0-100), ten seconds back ([onNotClick]) and forward
 * ([doForZeroSeconds]), play/pause, the DND switch, like and share. Back and the close button
 * leave through [exitTheApp]. While [isReading] (DFAD source) the like and share buttons are hidden.
 */
@Composable
fun BreathworkVideoPlayer(
    isReading: Boolean,
    currentBreathwork: ActivityResponse?,
    imFrom: String,
    currentVideoState: VideoPlayerState,
    player: Player,
    exitTheApp: () -> Unit,
    playing: Boolean,
    onSeekChanged: (Float) -> Unit,
    onPlayOrPause: () -> Unit,
    doForZeroSeconds: () -> Unit,
    onNotClick: () -> Unit,
    nightMode: Boolean,
    onDndModeChange: (Boolean) -> Unit,
    likeChecked: Boolean,
    onLikeChecked: () -> Unit,
    onShareClicked: () -> Unit,
) {
    // Always the compact typography, unlike the sleep player, which first tries the level
    // context's typography.
    val typography = levelCompactTypography
    BackHandler(onBack = exitTheApp)
    Box(Modifier.fillMaxSize().background(darkBackground)) {
        // The factory runs only when the view is first created, and there is no update block, so
        // the PlayerView keeps the player it was given at that point.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { viewContext ->
                PlayerView(viewContext).apply {
                    this.player = player
                    // The built-in controller is off because the slider and buttons below stand in
                    // for it.
                    useController = false
                    // FIT scales the whole frame into the box and leaves bars rather than
                    // cropping.
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    // Keeps the display awake while this view is shown, including during pauses.
                    keepScreenOn = true
                }
            }
        )
        Row(
            Modifier.fillMaxWidth().statusBarsPadding().padding(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Close", Modifier.padding(10.dp).clickable(onClick = exitTheApp), color = Color.White)
            Text(imFrom, color = Color.White, style = typography.titleMedium)
            // Shows nightMode as given; toggling only reports the new value, so the switch moves
            // only once the caller updates nightMode.
            Switch(checked = nightMode, onCheckedChange = onDndModeChange)
        }
        Column(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth().navigationBarsPadding().padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Drawn only when both the breathwork and its coach name are non-null.
            currentBreathwork?.coachName?.let { Text(it, color = Color.White, style = typography.bodyMedium) }
            // The range fixes the scale at 0 to 100, so onSeekChanged gets a percentage on every
            // drag step, e.g. 25f for a quarter of the video.
            Slider(value = currentVideoState.progress, onValueChange = onSeekChanged, valueRange = 0f..100f)
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The like text reads Liked and turns yellow while likeChecked is true.
                if (!isReading) {
                    Text(
                        if (likeChecked) "Liked" else "Like",
                        Modifier.clickable(onClick = onLikeChecked),
                        color = if (likeChecked) levelYellow else Color.White
                    )
                }
                IconButton(onClick = onNotClick) { ComposableSingletonsBreathworkVideoPlayerKt3() }
                // Larger than the side buttons; its icon and content description switch together
                // with playing.
                IconButton(onClick = onPlayOrPause, modifier = Modifier.size(60.dp)) {
                    Icon(
                        painter = painterResource(if (playing) R.drawable.player_pause else R.drawable.player_play),
                        contentDescription = if (playing) "pause" else "play",
                        tint = Color.White
                    )
                }
                IconButton(onClick = doForZeroSeconds) { ComposableSingletonsBreathworkVideoPlayerKt5() }
                if (!isReading) {
                    Text("Share", Modifier.clickable(onClick = onShareClicked), color = Color.White)
                }
            }
            // remainingProgress is shown exactly as the state already formatted it.
            Text(currentVideoState.remainingProgress, color = Color.White, style = typography.bodySmall)
        }
    }
}
