/*
 * Handles the DND switch in the meditation player: it logs the new switch state, then sends
 * OnDndModeToggled to the view model with the target state.
 */
package level.game.utils

import android.content.Context
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

internal class SingleMeditationDndToggle(
    private val eventHelper: EventHelper,
    private val meditationViewModel: MeditationViewModel,
    private val levelContext: LevelContext,
    private val context: Context
) : (Boolean) -> Unit {
    override fun invoke(onOff: Boolean) {
        eventHelper.buttonClickedEvent("DND", "Meditation Player", if (onOff) "On" else "off")
        meditationViewModel.onEvent(
            MeditationScreenEvents.OnDndModeToggled(
                toggledTo = onOff,
                onGivePermission = DndPermissionDialogAction(levelContext, context)
            )
        )
    }
}
