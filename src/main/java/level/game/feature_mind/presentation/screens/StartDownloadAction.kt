/*
 * Zero-argument action that runs startDownload for its bound context and activity with
 * IgnoreDownloadOptions as the status callback, so the reported availability is discarded.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context

import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

class StartDownloadAction(
    private val startDownload: (Context, (DownloadAvailabilityOptions) -> (Unit), ActivityResponse) -> (Unit),
    private val context: Context,
    private val response: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        startDownload(context,IgnoreDownloadOptions,response)
    }

}
