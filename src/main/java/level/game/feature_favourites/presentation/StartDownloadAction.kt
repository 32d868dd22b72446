/*
 * An action that starts downloading one activity with a fixed Context, passing
 * NoOpDownloadCallback so the resulting availability status is ignored.
 */
package level.game.feature_favourites.presentation

import android.content.Context
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

internal class StartDownloadAction(
    private val startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    private val context: Context,
    private val response: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        startDownload(context, NoOpDownloadCallback, response)
    }
}
