/*
 * Collects audio-player states and writes them into the video player view model. It updates both
 * the model's observable player state and its own fields for duration, playing flag, speed and
 * end. Buffering, Initial, Playing and Ready replace the whole state. Progress and Ended copy the
 * previous state and change only some fields.
 */
package level.game.feature_media_player.video.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.feature_media_player.common.LevelAudioState

internal class ObservingStateCollector<T> (val viewModel: VideoPlayerViewModel) : FlowCollector<LevelAudioState> {
    override suspend fun emit(state: LevelAudioState) {
        // CurrentPlaying events leave both the view model and its observable state untouched.
        if (state is LevelAudioState.CurrentPlaying){
            return
        }
        when(state){
            is LevelAudioState.Buffering -> {
                viewModel._observableAudioState.value = VideoPlayerState(
                    isBuffering = true,
                    playbackSpeed = viewModel.currentPlaybackSpeed,
                    duration = viewModel.duration,
                    progress = viewModel.progress,
                    progressString = viewModel.progressString,
                    remainingProgress = viewModel.remainingProgress,
                )
                // The state above is built from the view model's current fields before
                // calculateProgressValue receives the buffered position.
                viewModel.calculateProgressValue(state.progress, viewModel.duration)
            }
            LevelAudioState.Initial -> {
                // Every field goes back to VideoPlayerState's defaults.
                viewModel._observableAudioState.value = VideoPlayerState(
                )
            }
            is LevelAudioState.Playing -> {
                // Fields left out, such as buffering and remaining progress, fall back to
                // VideoPlayerState's defaults.
                viewModel._observableAudioState.value = VideoPlayerState(
                    playbackSpeed = viewModel.currentPlaybackSpeed,
                    duration = viewModel.duration,
                    progress = viewModel.progress,
                    progressString = viewModel.progressString
                )
                viewModel.isPlaying = state.isPlaying
            }
            is LevelAudioState.Progress -> {
                // Duration is stored first so that the copied state below reads the new value.
                viewModel.duration = state.duration
                viewModel.isPlaying = state.isPlaying
                viewModel._observableAudioState.update {
                    it.copy(
                        isBuffering = state.isBuffering,
                        playbackSpeed = state.playbackSpeed,
                        duration = viewModel.duration,
                        progress = viewModel.progress,
                        progressString = viewModel.progressString,
                        remainingProgress = viewModel.remainingProgress,
                    )
                }
                // Speed is saved on the model after the update, while the state takes it directly
                // from the event.
                viewModel.currentPlaybackSpeed = state.playbackSpeed
                viewModel.calculateProgressValue(state.progress, state.duration)
            }
            is LevelAudioState.Ready -> {
                // This is set before the state is built so that the new state carries the reported
                // duration.
                viewModel.duration = state.duration
                viewModel._observableAudioState.value = VideoPlayerState(
                    playbackSpeed = viewModel.currentPlaybackSpeed,
                    duration = viewModel.duration,
                    progress = viewModel.progress,
                    progressString = viewModel.progressString
                )
            }
            is LevelAudioState.Ended -> {
                viewModel._observableAudioState.update {
                    it.copy(
                        ended = true
                    )
                }
                // A skipped video is marked ended in the observable state but not in isEnded.
                if (!viewModel.isSkipped){
                    viewModel.isEnded = true
                }
            }
            else -> {}
        }
    }
}
