/*
 * Binds a context, a SleepViewModel and an activity into a no-argument callback that asks the view
 * model to delete that sleep activity.
 */
package level.game.utils

import android.content.Context

import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.domain.ActivityResponse

/**
 * Sends [SleepEvents.DeleteSleepActivity] for [video] to the [SleepViewModel].
 */
internal class DeleteSleepActivityAction(
    private val context: Context,
    private val sleepViewModel: SleepViewModel,
    private val video: ActivityResponse,
): () -> Unit {
    /**
     * Each call builds and sends a fresh event.
     */
    override fun invoke() {
        sleepViewModel.onEvent(
            SleepEvents.DeleteSleepActivity(
                context = context,
                activity = video
            )
        )
    }
}
