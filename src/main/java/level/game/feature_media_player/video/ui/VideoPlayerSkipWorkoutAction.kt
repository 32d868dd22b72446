/*
 * Stops playback if it was playing, then opens the skip-workout dialog with play/pause and
 * skipWorkout as its two actions.
 */
package level.game.feature_media_player.video.ui

import level.game.level_core.components.LevelContext

internal class VideoPlayerSkipWorkoutAction(
    private val isPlaying: Boolean,
    private val playOrPause: () -> Unit,
    private val levelContext: LevelContext,
    private val skipWorkout: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // isPlaying is the value captured when this action was built, not the state at tap time.
        if (isPlaying) {
            playOrPause()
        }
        levelContext.toggleSkippingWorkoutDialog(
            VideoPlayerSkipDialogPlayOrPauseAction(playOrPause),
            skipWorkout,
            true
        )
    }

}
