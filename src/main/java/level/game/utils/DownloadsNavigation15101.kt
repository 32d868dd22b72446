/*
 * Callback bound to one ActivityResponse that, when invoked, sends a DeleteSleepActivity event
 * carrying the stored context and response to the SleepViewModel; DownloadsNavigation1510 creates
 * it for the delete dialog.
 */
package level.game.utils

import android.content.Context
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.domain.ActivityResponse

class DownloadsNavigation15101(
    private val sleepViewModel: SleepViewModel,
    private val context: Context,
    private val response: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        sleepViewModel.onEvent(
            SleepEvents.DeleteSleepActivity(
                context,
                response
            )
        )
    }
}
