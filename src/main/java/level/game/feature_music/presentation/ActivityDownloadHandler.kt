/*
 * Starts a download for a tapped activity. The callback for the availability result is a
 * DownloadStatusHandler built for that same activity.
 */
package level.game.feature_music.presentation

import android.content.Context
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

internal class ActivityDownloadHandler(
    private val startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    private val context: Context,
    private val levelContext: LevelContext,
    private val navigateToPremium: () -> Unit,
) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {
        // The same startDownload function goes to the status handler, so its first-download
        // confirmation can call it again for this activity.
        startDownload(
            context,
            DownloadStatusHandler(
                levelContext = levelContext,
                context = context,
                navigateToPremium = navigateToPremium,
                startDownload = startDownload,
                activity = it
            ),
            it
        )
    }
}
