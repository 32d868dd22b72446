/*
 * Shows the activity delete dialog, handing it a new DeleteMusicAction and CloseDeleteDialogAction
 * built from the same view model, context and level context.
 */
package level.game.utils

import android.content.Context

import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext

internal class DeleteDialogAction(
    private val levelContext: LevelContext,
    private val musicViewModel: MusicViewModel,
    private val context: Context
): () -> Unit {
    override fun invoke() {
        levelContext.toggleActivityDeleteDialog(
            true,
            DeleteMusicAction(musicViewModel, context),
            CloseDeleteDialogAction(levelContext)

        )
    }
}
