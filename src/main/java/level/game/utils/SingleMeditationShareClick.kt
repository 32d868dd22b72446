/*
 * Handles the Share button: logs the click, then sends ShareMeditation for the meditation held in
 * meditationToPlay, with a second argument that is always true.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class SingleMeditationShareClick(
    private val eventHelper: EventHelper,
    private val meditationViewModel: MeditationViewModel,
    private val meditationToPlay: State<ActivityResponse?>
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Share", "Meditation Player", "Audio Controllers")

        // With no meditation held, only the click is logged and no share event is sent.
        if (meditationToPlay.value != null) {
            meditationViewModel.onEvent(
                MeditationScreenEvents.ShareMeditation(
                    meditationToPlay.value!!,
                    true
                )
            )
        }
    }
}
