/*
 * Serves as the confirm action for the monthly first-download dialog by calling startDownload
 * again for the same context and activity.
 */
package level.game.feature_breathwork.presentation

import android.content.Context
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

class MonthlyDownloadConfirm(
    private val startDownload: (Context,(DownloadAvailabilityOptions)->Unit,ActivityResponse)->Unit,
    private val context: Context,
    private val response:ActivityResponse
):()->Unit{
    override fun invoke() {
        startDownload(
            context, DownloadStatusIgnored,
            response
        )
    }
}
