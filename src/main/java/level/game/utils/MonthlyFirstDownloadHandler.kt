/*
 * Opens a monthly user's first-download dialog and fills its title and description with the
 * remaining free download count. The dialog's callback starts a download for the activity captured
 * at construction.
 */
package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

internal class MonthlyFirstDownloadHandler(
    private val levelContext: LevelContext,
    private val context: Context,
    private val musicViewModel: MusicViewModel,
    private val activity: ActivityResponse
) : (Int) -> Unit {
    override fun invoke(remainingFreeDownloadCount: Int) {
        levelContext.toggleMonthlyUserFirstDownloadDialog(
            true,
            StartDownloadAction(musicViewModel, activity, context)
        )
        // Both texts are written after the toggle; for example, 3 gives the title "3 Activities
        // Left" and a description with 3 between two localized strings.
        levelContext.monthlyUserFirstDownloadText.value = "$remainingFreeDownloadCount Activities Left"
        levelContext.monthlyUserFirstDownloadDesc.value =
            "${context.getString(R.string.canDownloadOnly)} $remainingFreeDownloadCount ${context.getString(R.string.activitiesWithCurrPlan)}"
    }
}
