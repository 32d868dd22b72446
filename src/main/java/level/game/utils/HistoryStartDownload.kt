/*
 * Turns HistoryViewModel.startDownload into a three-argument function value that passes the
 * Context, the availability callback and the activity on in that order.
 */
package level.game.utils

import android.content.Context
import level.game.feature_history.presentation.HistoryViewModel
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

internal class HistoryStartDownload(val receiver: HistoryViewModel) : (Context, (DownloadAvailabilityOptions)
-> Unit, ActivityResponse
) -> Unit {
    /**
     * p2 is handed on as it is, for the view model to use.
     */
    override fun invoke(
        p1: Context,
        p2: (DownloadAvailabilityOptions) -> Unit,
        p3: ActivityResponse
    ): Unit = receiver.startDownload(p1, p2, p3)
}
