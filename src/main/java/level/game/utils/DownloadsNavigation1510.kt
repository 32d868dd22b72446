/*
 * Callback that opens the activity delete dialog through LevelContext, passing a
 * DownloadsNavigation15101 action bound to the current downloaded activity.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

class DownloadsNavigation1510(
    private val downloadedActivity: State<ActivityResponse?>,
    private val levelContext: LevelContext,
    private val sleepViewModel: SleepViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // With no activity loaded nothing happens; the response is captured here, so later state
        // changes don't alter which activity gets deleted.
        downloadedActivity.value?.let { response ->
            levelContext.toggleActivityDeleteDialog(
                true,
                DownloadsNavigation15101(
                    sleepViewModel,
                    context,
                    response
                )
            )
        }
    }
}
