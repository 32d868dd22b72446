/*
 * Starts a download and gives startDownload a DownloadStatusHandler as its callback, which answers
 * the availability result with the matching dialog.
 */
package level.game.feature_coaches.presentation

import android.content.Context

import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

internal class DownloadActivityHandler(
    private val startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    private val context: Context,
    private val activity: ActivityResponse,
    private val levelContext: LevelContext,
    private val navigateToPremium: () -> Unit
) : Function1<ActivityResponse, Unit> {
    override fun invoke(it: ActivityResponse) {
        // The status handler is built from the invoked argument, while startDownload itself
        // receives the captured activity.
        startDownload.invoke(
            context,
            DownloadStatusHandler(levelContext, context, navigateToPremium, startDownload, it),
            activity
        )
    }
}
