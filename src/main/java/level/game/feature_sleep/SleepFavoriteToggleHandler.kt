/*
 * Wraps the given activity in SleepEvents.OnFavoriteToggle and sends it to the view model, which
 * decides how the favourite state changes.
 */
package level.game.feature_sleep

import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.domain.ActivityResponse

class SleepFavoriteToggleHandler(
    private val sleepViewModel: SleepViewModel
) : (ActivityResponse) -> Unit {
    
    override fun invoke(it: ActivityResponse) {
        sleepViewModel.onEvent(SleepEvents.OnFavoriteToggle(it))
    }
}
