/*
 * Captures a context and an activity so that the download can be started later as a no-argument
 * callback, such as a dialog's confirm action.
 */
package level.game.feature_sleep.presentation

import android.content.Context
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

internal class StartDownloadAction(
    private val startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    private val context: Context,
    private val activity: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        // DownloadOptionsNoOpHandler discards whatever availability status this call reports.
        startDownload(context, DownloadOptionsNoOpHandler, activity)
    }
}
