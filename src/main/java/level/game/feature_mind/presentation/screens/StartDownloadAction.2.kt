package level.game.feature_mind.presentation.screens

import android.content.Context
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

/**
 * Captures context and activity when it is built. Any availability options reported back are
 * discarded through NoOpDownloadOptionsHandler.
 */
internal class StartDownloadAction(
    private val startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    private val context: Context,
    private val activity: ActivityResponse,
) : () -> Unit {
    override fun invoke() {
        startDownload(context, NoOpDownloadOptionsHandler, activity)
    }
}
