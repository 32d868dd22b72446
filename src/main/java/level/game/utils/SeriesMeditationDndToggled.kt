/*
 * Handles the Do Not Disturb switch in the meditation player. It logs the new state as "On" or
 * "off", then forwards it to the view model as OnDndModeToggled together with an action that opens
 * the DND access settings screen.
 */
package level.game.utils

import android.content.Context

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.data.EventHelper

class SeriesMeditationDndToggled(
    private val eventHelper: EventHelper,
    private val meditationViewModel: MeditationViewModel,
    private val context: Context
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        eventHelper.buttonClickedEvent(
            "DND",
            "Meditation Player",
            if (checked) "On" else "off"
        )
        meditationViewModel.onEvent(
            MeditationScreenEvents.OnDndModeToggled(
                checked, SeriesMeditationDndSettingsAction(
                    context
                )
            )
        )
    }
}
