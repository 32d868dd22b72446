/*
 * Handles sharing a meditation. It logs a Share click under "Mind", labelled "Audio Controllers"
 * when playing and "Drop Down" otherwise, then passes the activity and flag to the view model's
 * ShareMeditation event.
 */
package level.game.utils

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class SeriesMeditationShare(
    private val eventHelper: EventHelper,
    private val meditationViewModel: MeditationViewModel
) : (ActivityResponse, Boolean) -> Unit {
    override fun invoke(activity: ActivityResponse, playing: Boolean) {
        eventHelper.buttonClickedEvent("Share", "Mind", if (playing) "Audio Controllers" else "Drop Down")
        meditationViewModel.onEvent(MeditationScreenEvents.ShareMeditation(activity, playing))
    }
}
