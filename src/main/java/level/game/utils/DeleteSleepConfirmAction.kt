/*
 * Builds a no-argument confirm callback that is bound to one sleep activity, its context and its
 * view model.
 */
package level.game.utils

import android.content.Context
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.domain.ActivityResponse

class DeleteSleepConfirmAction internal constructor(
    private val sleepViewModel: SleepViewModel,
    private val context: Context,
    private val response: ActivityResponse
) : Function0<Unit> {
    /**
     * Confirming the delete stops the meditation service and deletes the activity's download.
     */
    override fun invoke() {
        // Playback is stopped through the context before the delete event reaches the view model.
        context.stopMeditationService()
        sleepViewModel.onEvent(SleepEvents.DeleteSleepActivity(context, response))
    }
}
