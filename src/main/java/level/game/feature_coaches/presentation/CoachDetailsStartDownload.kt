/*
 * Binds a context and activity to the startDownload function so it can run as a no-argument
 * action; availability results go to CoachDetailsDownloadOptionsIgnore and are dropped.
 */
package level.game.feature_coaches.presentation

import android.content.Context
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

internal class CoachDetailsStartDownload(
    private val startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    private val context: Context,
    private val activity: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        startDownload(context, CoachDetailsDownloadOptionsIgnore, activity)
    }
}
