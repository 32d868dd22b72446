/*
 * Holds a context and an activity fixed at construction. When invoked, it sends them to the view
 * model as a StartDownloadImmediately event, and MonthlyFirstDownloadHandler uses it as its
 * dialog's confirm action.
 */
package level.game.feature_sleep

import android.content.Context
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.domain.ActivityResponse

internal class StartDownloadAction(
    private val sleepViewModel: SleepViewModel,
    private val context: Context,
    private val activity: ActivityResponse,
) : () -> Unit {
    override fun invoke() =
        sleepViewModel.onEvent(
            SleepEvents.StartDownloadImmediately(context, activity),
        )
}
