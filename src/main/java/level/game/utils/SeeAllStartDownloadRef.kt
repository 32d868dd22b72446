/*
 * Turns SeeAllViewModel.startDownload into a three-argument function object. It passes on the
 * Context, the availability callback and the activity, unchanged and in that order.
 */
package level.game.utils

import android.content.Context

import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse
import level.game.utils.see_all.SeeAllViewModel

class SeeAllStartDownloadRef(
    private val receiver: SeeAllViewModel
) : (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit {
    override fun invoke(
        p1: Context,
        p2: (DownloadAvailabilityOptions) -> Unit,
        p3: ActivityResponse,
    ) = receiver.startDownload(p1, p2, p3)
}
