/*
 * Calls startDownload again for a stored activity when a monthly user confirms the first download.
 * The result of this second call goes to a handler that ignores it.
 */
package level.game.feature_music.presentation

import android.content.Context
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

internal class StartDownloadAction(
    private val startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    private val context: Context,
    private val activity: ActivityResponse,
) : () -> Unit {
    override fun invoke() {
        startDownload(context, DownloadAvailabilityIgnoreHandler, activity)
    }
}
