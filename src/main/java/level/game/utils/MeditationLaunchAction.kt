/*
 * Wraps a meditation start as a no-argument callback. Each call launches a new coroutine in the
 * given scope and runs startMeditationPlayback with the values captured at construction. The State
 * holders are read only when the coroutine runs, so the activity that plays is the one current at
 * that moment, not at construction.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class MeditationLaunchAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val meditationToPlay: State<ActivityResponse?>,
    private val eventHelper: EventHelper,
    private val imFrom: String,
    private val subSection: String,
    private val levelContext: LevelContext,
    private val audioPlayerViewModel: AudioViewModel,
    private val journeyId: String,
    private val stageId: String,
    private val meditationScreenState: State<MeditationDetailsUiState>
) : () -> Unit {
    override fun invoke() {
        // invoke returns at once. Loading, the service start and any failure all happen inside the
        // launched coroutine, under the lifetime of the given scope.
        scope.launch {
            // The launched coroutine is the receiver here, so the async load started inside
            // becomes its child.
            startMeditationPlayback(
                context,
                meditationToPlay,
                eventHelper,
                imFrom,
                subSection,
                levelContext,
                audioPlayerViewModel,
                journeyId,
                stageId,
                meditationScreenState
            )
        }
    }

}
