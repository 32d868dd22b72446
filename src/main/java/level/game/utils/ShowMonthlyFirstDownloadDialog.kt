/*
 * Shows the first-download dialog for monthly users. Its confirm button starts downloading the
 * captured activity, and its title and description are filled in from the number of activities
 * left.
 */
package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

class ShowMonthlyFirstDownloadDialog(
    private val levelContext: LevelContext,
    private val context: Context,
    private val musicViewModel: MusicViewModel,
    private val activity: ActivityResponse
): (Int) -> Unit {
    override fun invoke(activitiesLeft: Int) {
        levelContext.toggleMonthlyUserFirstDownloadDialog(
            true,
            confirmAction = StartDownloadImmediatelyAction(musicViewModel, activity, context)
        )
        // The text states are set after the dialog is toggled. For 3, the title reads "3
        // Activities Left" and the description places 3 between two string resources, separated by
        // spaces.
        levelContext.monthlyUserFirstDownloadText.value = "$activitiesLeft Activities Left"
        levelContext.monthlyUserFirstDownloadDesc.value = "${context.getString(R.string.canDownloadOnly)} " +
                "$activitiesLeft" +
                " " +  context.getString(R.string.activitiesWithCurrPlan)
    }
}
