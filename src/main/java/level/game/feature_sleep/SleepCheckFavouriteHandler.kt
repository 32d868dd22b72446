/*
 * Wraps the given ActivityResponse in SleepEvents.CheckFavourite and sends it to the view model,
 * so callers pass only the activity to check.
 */
package level.game.feature_sleep

import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.domain.ActivityResponse

class SleepCheckFavouriteHandler(
    private val sleepViewModel: SleepViewModel
) : (ActivityResponse) -> Unit {
    
    override fun invoke(it: ActivityResponse) {
        sleepViewModel.onEvent(SleepEvents.CheckFavourite(it))
    }
}
