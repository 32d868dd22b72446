/*
 * Handles the delete option for a series meditation. It logs the click, then opens the shared
 * delete dialog through LevelContext with a SingleMeditationDeleteConfirm bound to the chosen
 * activity, so deletion waits for the user's confirmation.
 */
package level.game.utils

import android.content.Context

import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class SeriesMeditationDeleteClick(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
    private val meditationViewModel: MeditationViewModel,
    private val context: Context
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        eventHelper.buttonClickedEvent("Delete", "Meditation Player", "Drop Down")
        levelContext.toggleActivityDeleteDialog(
            isVisible = true,
            confirmAction = SingleMeditationDeleteConfirm(meditationViewModel, context, activity)
        )
    }
}
