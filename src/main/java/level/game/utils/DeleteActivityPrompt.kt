/*
 * Builds a callback that opens the delete dialog through LevelContext and hands it a
 * DeleteActivityAction bound to the activity the State holds at that moment.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal class DeleteActivityPrompt(
    private val activityToPlay: State<ActivityResponse?>,
    private val levelContext: LevelContext,
    private val musicViewModel: MusicViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // The State is read when the callback runs, not when it is built. If no activity is
        // selected, the dialog is not opened and nothing happens.
        val response = activityToPlay.value
        if (response != null) {
            levelContext.toggleActivityDeleteDialog(
                true,
                DeleteActivityAction(
                    musicViewModel,
                    context,
                    response
                )
            )
        }
    }
}
