/*
 * Shows the first-download dialog for monthly users with the number of activities they have left,
 * and wires its confirm button to StartDownloadAction for the stored activity. The dialog is
 * toggled first, and only then are its title and description state values in levelContext written.
 */
package level.game.feature_sleep

import android.content.Context
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

internal class MonthlyFirstDownloadHandler(
    private val levelContext: LevelContext,
    private val context: Context,
    private val sleepViewModel: SleepViewModel,
    private val activity: ActivityResponse
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        levelContext.toggleMonthlyUserFirstDownloadDialog(true,
            confirmAction = StartDownloadAction(
                sleepViewModel = sleepViewModel,
                context, activity = activity
            )
        )
        // With a value of 3 the title becomes "3 Activities Left"; the description puts the same
        // count between two localized strings.
        levelContext.monthlyUserFirstDownloadText.value = "$value Activities Left"
        levelContext.monthlyUserFirstDownloadDesc.value =
            "${context.getString(R.string.canDownloadOnly)} $value ${context.getString(R.string.activitiesWithCurrPlan)}"

    }
}
