/*
 * Opens the activity delete dialog for the current sleep activity and passes it a
 * DeleteSleepConfirmAction to run on confirm. With no activity loaded, nothing happens.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

class SleepToPlayDeleteDialogAction internal constructor(
    private val sleepToPlay: State<ActivityResponse?>,
    private val levelContext: LevelContext,
    private val sleepViewModel: SleepViewModel,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        val sleep = sleepToPlay.value
        if (sleep != null) {
            // The confirm action captures this activity, so a later change to sleepToPlay does not
            // change which one is deleted.
            levelContext.toggleActivityDeleteDialog(
                true,
                DeleteSleepConfirmAction(sleepViewModel, context, sleep)
            )
        }
    }
}
