/*
 * Turns a download request into a BreathworkEvents.StartDownload event sent through onEvents. The
 * event carries the context, the status callback and the activity, so the receiver of the events
 * performs the download.
 */
package level.game.feature_breathwork.presentation

import android.content.Context
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

class StartDownloadClick(
    private val onEvents: (BreathworkEvents) -> Unit,
):(Context,(DownloadAvailabilityOptions)->Unit,ActivityResponse)->Unit{
    override fun invoke(cont:Context, downloadAvai: (DownloadAvailabilityOptions) -> Unit, activity: ActivityResponse) {
        onEvents.invoke(BreathworkEvents.StartDownload(cont,downloadAvai,activity))
    }
}
