/*
 * Maps each LevelAudioState from the player onto AudioViewModel fields and its two observable
 * states, _audioState and _observableAudioState. CurrentPlaying stores the track that later
 * branches read for activityName and the favourite lookup, and Ended resets it to an empty Track.
 * Progress and Buffering refresh progress through calculateProgressValue. The Playing and Ready
 * branches write inside viewModelScope.launch, so their updates land after emit returns rather
 * than in step with the other branches.
 */
package level.game.feature_media_player.audio.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import level.game.feature_media_player.audio.data.AudioState
import level.game.feature_media_player.audio.data.Track
import level.game.feature_media_player.common.LevelAudioState

internal class AudioStateCollector(private val model: AudioViewModel) :
    FlowCollector<LevelAudioState> {

    /**
     * Each branch returns after it runs, so one emission changes at most one state. Any state not
     * matched here leaves the model untouched.
     */
    override suspend fun emit(state: LevelAudioState) {
        if (state is LevelAudioState.CurrentPlaying) {
            model.currentSelectedAudio = state.mediaItem
            model.currentPlayingActivityId = state.mediaItem.trackId
            model.currentPlayingActivityName = state.mediaItem.trackName
            model.currentPlayingCoachName = state.mediaItem.coachName.orEmpty()
            return
        }
        if (state is LevelAudioState.Initial) {
            // The lookup uses currentSelectedAudio's trackId, so it sees whichever track the last
            // CurrentPlaying or Progress stored.
            model.isCurrentActivityFavorite =
                model.isCurrentActivityFavoriteOrNot(model.currentSelectedAudio.trackId, 3)
            model._audioState.value = AudioState.Initial
            model._observableAudioState.value = AudioPlayerStates()
            // Clearing this flag lets a later completion call run again for the next activity.
            model.isCompletedApiCalled = false
            return
        }
        if (state is LevelAudioState.Buffering) {
            // Buffering keeps speed, duration and progress from the model and only sets
            // isBuffering, so the bar holds its position while loading.
            model._observableAudioState.value = AudioPlayerStates(
                activityName = model.currentSelectedAudio.trackName,
                isBuffering = true,
                playbackSpeed = model.currentPlaybackSpeed,
                duration = model.duration,
                progress = model.progress,
                progressString = model.progressString,
                isPlaying = model.isPlaying,
                remainingProgress = model.remainingProgress,
                repeatMode = model.currentRepeatMode
            )
            // Progress is recomputed against the model's stored duration, because a Buffering
            // state carries no duration of its own.
            model.calculateProgressValue(state.progress, model.duration)
            return
        }
        if (state is LevelAudioState.Playing) {
            // Deferred through a coroutine, so this write can be ordered after states emitted
            // later on the same collector.
            model.viewModelScope.launch {
                model._observableAudioState.value = AudioPlayerStates(
                    activityName = model.currentSelectedAudio.trackName,
                    isBuffering = false,
                    playbackSpeed = model.currentPlaybackSpeed,
                    duration = model.duration,
                    progress = model.progress,
                    progressString = model.progressString,
                    isPlaying = model.isPlaying
                )
            }
            return
        }
        if (state is LevelAudioState.Progress) {
            // Duration and isPlaying are stored before the state is built, so the published values
            // include this tick's data.
            model.duration = state.duration
            model.isPlaying = state.isPlaying
            model._observableAudioState.value = AudioPlayerStates(
                activityName = model.currentSelectedAudio.trackName,
                isBuffering = state.isBuffering,
                playbackSpeed = state.playbackSpeed,
                duration = model.duration,
                progress = model.progress,
                progressString = model.progressString,
                isPlaying = model.isPlaying,
                remainingProgress = model.remainingProgress,
                repeatMode = model.currentRepeatMode
            )
            // The track is replaced only after publishing, so activityName above still comes from
            // the previously stored track.
            model.currentSelectedAudio = state.track
            model.calculateProgressValue(state.progress, state.duration)
            return
        }
        if (state is LevelAudioState.Ready) {
            // Duration is set inside the coroutine, so it is not yet updated when emit returns.
            model.viewModelScope.launch {
                model.duration = state.duration
                model._audioState.value = AudioState.Ready
                model._observableAudioState.value = AudioPlayerStates(
                    activityName = model.currentSelectedAudio.trackName,
                    playbackSpeed = model.currentPlaybackSpeed,
                    duration = model.duration,
                    progress = model.progress,
                    progressString = model.progressString,
                    isPlaying = model.isPlaying
                )
            }
            return
        }
        if (state is LevelAudioState.Ended) {
            model._audioState.value = AudioState.Ended
            // No activityName is passed, so the ended state shows the AudioPlayerStates default.
            model._observableAudioState.value = AudioPlayerStates(
                playbackSpeed = model.currentPlaybackSpeed,
                duration = model.duration,
                progress = model.progress,
                progressString = model.progressString,
                isPlaying = false,
                isEnded = true
            )
            // A skipped activity still publishes isEnded in the UI state but does not set the
            // model's own isEnded flag.
            if (!model.isActivitySkipped) {
                model.isEnded = true
            }
            model.currentSelectedAudio = Track()
        }
    }
}
