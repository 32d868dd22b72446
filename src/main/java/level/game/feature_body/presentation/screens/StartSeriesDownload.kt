/*
 * Starts a workout download from a series screen. It forwards the context, the caller's
 * availability callback and the chosen activity to the view model in one StartDownloadFromSeries
 * event.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

class StartSeriesDownload(
    private val viewModel:BodySectionViewModel
)  : (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit {
    override fun invoke(
        context: Context,
        downloadAvailabilityOptions: (DownloadAvailabilityOptions) -> Unit,
        activityResponse: ActivityResponse
    ) {
        // The callback is passed through unchanged, so the caller decides how to react to download
        // availability. The trailing true is a positional argument.
        viewModel.onEvent(
            BodySectionEvents.StartDownloadFromSeries(
                context = context,
                downloadAvailabilityOptions,
                activityToDownload = activityResponse,
                true
            )
        )
    }
}
