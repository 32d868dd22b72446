/*
 * Shows the monthly user's first-download dialog, whose confirm starts downloading the held
 * activity, and fills the dialog's heading and description with the remaining count.
 */
package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

class MusicNavigationMonthlyFirstDownload(
    private val levelContext: LevelContext,
    private val context: Context,
    private val musicViewModel: MusicViewModel,
    private val activity: ActivityResponse
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        levelContext.toggleMonthlyUserFirstDownloadDialog(
            isVisible = true,
            confirmAction = MusicNavigationStartDownload(
                musicViewModel = musicViewModel,
                activity = activity,
                context = context
            )
        )
        // The texts are written after the toggle, into shared level-context state; 3 gives "3
        // Activities Left", and the description places 3 between two string resources.
        levelContext.monthlyUserFirstDownloadText.value = "$it Activities Left"
        levelContext.monthlyUserFirstDownloadDesc.value =
            "${context.getString(R.string.canDownloadOnly)} $it ${
                context.getString(
                    R.string.activitiesWithCurrPlan
                )
            }"
    }
}
