/*
 * Exposes the view model's download start as a three-argument function value, so a screen can
 * start a download without holding the view model.
 */
package level.game.utils

import android.content.Context
import level.game.feature_coaches.presentation.CoachViewModel
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

class CoachDownloadHandler(
    private val coachViewModel: CoachViewModel
) : (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit {

    override fun invoke(
        context: Context,
        callback: (DownloadAvailabilityOptions) -> Unit,
        activity: ActivityResponse
    ) {
        // The callback is handed to startDownload unchanged.
        coachViewModel.startDownload(
            context,
            callback,
            activity
        )
    }
}
