/*
 * Turns a download tap on an activity into a startDownload call with the stored context, a new
 * DownloadStatusHandler as the callback, and the tapped activity.
 */
package level.game.feature_breathwork.presentation

import android.content.Context
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

internal class ActivityDownloadClick(
    val startDownload: (
        context: Context,
        callback: (DownloadAvailabilityOptions) -> Unit,
        activity: ActivityResponse
    ) -> Unit,
    val context: Context,
    val levelContext: LevelContext,
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        // A new handler is built on every tap and given the same startDownload and the tapped
        // activity as its response.
        startDownload(
            context,
            DownloadStatusHandler(
                levelContext = levelContext,
                context = context,
                startDownload = startDownload,
                response = activity
            ), activity
        )
    }
}
