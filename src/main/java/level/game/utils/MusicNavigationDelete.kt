/*
 * Opens the activity delete dialog and wires its buttons: confirm raises the music delete event,
 * and cancel hides the dialog again.
 */
package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext

class MusicNavigationDelete(
    private val levelContext: LevelContext,
    private val musicViewModel: MusicViewModel,
    private val context: Context
) : () -> Unit {
    /**
     * Each call builds fresh confirm and cancel objects bound to this instance's view model,
     * context and level context.
     */
    override fun invoke() {
        levelContext.toggleActivityDeleteDialog(
            isVisible = true,
            confirmAction = MusicNavigationDeleteConfirm(
                musicViewModel,
                context
            ),
            cancelAction = MusicNavigationDeleteDismiss(
                levelContext
            )
        )
    }
}
