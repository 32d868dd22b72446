/*
 * Builds the collapsed music bar pinned to the bottom of a BoxWithConstraints layout. It reads the
 * current track from observedPlayedMusic and turns its position into a fraction for the progress
 * display. User actions are forwarded onward. Tapping the bar opens the player screen, and
 * previous and next go through action objects bound to the activity and scope. Play/pause is sent
 * as a player event. The cross handler clears the live-music flag, stops the meditation service
 * and resets the player, in that order.
 */
package level.game

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_media_player.common.PlayerEvents
import level.game.level_core.components.BottomPlayer
import level.game.level_core.extensions.inverseLerp
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.utils.stopMeditationService

internal class BottomPlayerContent(
    private val boxWithConstraintsScope: BoxWithConstraintsScope,
    private val paddingValues: PaddingValues,
    private val typography: Typography,
    private val observedPlayedMusic: State<CurrentPlayingMusic>,
    private val activity: MainActivity,
    private val scope: CoroutineScope,
    private val context: Context,
    private val isCurrentlyPlayingLiveMusic: MutableState<Boolean>,
) {
    @Composable
    fun ComposeBottomPlayerContent(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Reading the position here makes it the remember key below, so the remembered fraction is
        // rebuilt each time the observed state reports a new position.
        val musicProgress = observedPlayedMusic.value.musicProgress
        // Recomputed whenever the playback position changes
        val progress = remember(musicProgress) {
            // Fraction of the track played, assuming the usual inverse-lerp mapping: a progress of
            // 50 with a duration of 200 gives 0.25. The block is keyed only on progress, so a
            // duration change alone keeps the old fraction.
            mutableFloatStateOf(
                inverseLerp(
                    0f,
                    observedPlayedMusic.value.musicDuration.toFloat(),
                    observedPlayedMusic.value.musicProgress.toFloat()
                )
            )
        }
        // The align modifier exists only inside the box scope, hence the with block. The bottom
        // padding from paddingValues keeps the bar clear of the bottom inset.
        BottomPlayer(
            modifier = with(boxWithConstraintsScope) { Modifier.align(Alignment.BottomCenter) }
                .padding(bottom = paddingValues.calculateBottomPadding())
                .fillMaxWidth()
                .background(activityCardBackgroundColor)
                .clickable(
                    onClick = MainActivityMusicPlayerNavAction(activity),
                ),
            musicProgress = progress.floatValue,
            musicImage = observedPlayedMusic.value.musicImage,
            musicName = observedPlayedMusic.value.musicName,
            typography = typography,
            activityCategory = "",
            isPlaying = observedPlayedMusic.value.isPlaying,
            onPreviousClickEvent = MainActivityPlayBackwardAction(scope, activity),
            onNextClickEvent = MainActivitySeekToNextAction(scope, activity),
            onPlayPauseEvent = {
                scope.launch {
                    // Launching in scope lets the click handler return at once while the listener
                    // handles the toggle.
                    activity.levelPlayerListener.onPlayerEvents(PlayerEvents.PlayPause)
                }
            },
            onCrossClickEvent = {
                isCurrentlyPlayingLiveMusic.value = false
                context.stopMeditationService()
                activity.levelPlayerListener.resetPlayer()
            },
            showCrossIcon = false,
        )
    }
}
