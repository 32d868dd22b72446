/*
 * Handles the player's Delete menu item: logs the click, then asks LevelContext to show the delete
 * dialog, whose confirm action sends the delete event for the loaded meditation.
 */
package level.game.utils

import android.content.Context
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

internal class SingleMeditationDeleteClick(
    private val eventHelper: EventHelper,
    private val meditationViewModel: MeditationViewModel,
    private val levelContext: LevelContext,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Delete", "Meditation Player", "Drop Down")
        // The click is logged before this check, so with no loaded activity it is only logged and
        // no dialog appears.
        meditationViewModel.activityToPlay.value?.let { activity ->
            levelContext.toggleActivityDeleteDialog(
                isVisible = true,
                confirmAction = SingleMeditationDeleteConfirm(meditationViewModel, context, activity)
            )
        }
    }
}
