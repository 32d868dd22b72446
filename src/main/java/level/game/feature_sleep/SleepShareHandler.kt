/*
 * Turns a share request into SleepEvents.ShareSleep and sends it to the view model, passing both
 * the Context and the activity through unchanged.
 */
package level.game.feature_sleep

import android.content.Context
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.domain.ActivityResponse

class SleepShareHandler(
    private val sleepViewModel: SleepViewModel
) : (Context, ActivityResponse) -> Unit {
    
    override fun invoke(contex: Context, activity: ActivityResponse) {
        sleepViewModel.onEvent(SleepEvents.ShareSleep(contex, activity))
    }
}
