/*
 * Runs the meditation start sequence inside a coroutine scope. It loads the audio and sends the
 * start event through loadMeditationAudio. Only after that finishes does it call startService with
 * the same context.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

suspend fun CoroutineScope.startMeditationPlayback(
    context: Context,
    meditationToPlay: State<ActivityResponse?>,
    eventHelper: EventHelper,
    imFrom: String,
    subSection: String,
    levelContext: LevelContext,
    audioPlayerViewModel: AudioViewModel,
    journeyId: String,
    stageId: String,
    meditationScreenState: State<MeditationDetailsUiState>
) {
    // async starts the load as a child of the receiver scope. If the load fails, the error is
    // rethrown at await and startService is not reached.
    val loadAudioJob = async {
        loadMeditationAudio(
            meditationToPlay,
            eventHelper,
            imFrom,
            subSection,
            levelContext,
            audioPlayerViewModel,
            context,
            journeyId,
            stageId,
            meditationScreenState
        )
    }
    // Awaiting right away keeps the steps in order, so startService never runs before the load
    // completes.
    loadAudioJob.await()
    startService(context)
}
