/*
 * Adapts MeditationViewModel.startDownloadFromDropDown to a three-argument function. It passes the
 * Context, the DownloadAvailabilityOptions handler and the activity through in the same order.
 */
package level.game.utils

import android.content.Context


import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

internal class StartDownloadReference(private val receiver: Any?) : Function3<Context, Function1<DownloadAvailabilityOptions, Unit>, ActivityResponse, Unit> {
    /**
     * The Any? receiver is cast on every call, so it must be a MeditationViewModel.
     */
    override fun invoke(p0: Context, p1: Function1<DownloadAvailabilityOptions, Unit>, p2: ActivityResponse) {
        (this.receiver as MeditationViewModel).startDownloadFromDropDown(p0, p1, p2)
    }
}
