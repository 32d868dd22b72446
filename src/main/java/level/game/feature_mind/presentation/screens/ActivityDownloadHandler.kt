/*
 * Wraps an activity in a download request: invoking it calls startDownload with the activity and a
 * fresh DownloadStatusHandler, so the availability result reported back for that activity drives
 * which premium or quota dialog appears.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context

import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

class ActivityDownloadHandler(
    private val startDownload: (Context, (DownloadAvailabilityOptions) -> (Unit), ActivityResponse) -> (Unit),
    private val context: Context,
    private val levelContext: LevelContext,
    private val navigateToPremium: () -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {
       startDownload(
            context,
            DownloadStatusHandler(levelContext, context, navigateToPremium,startDownload, it), it
        )
    }
}
