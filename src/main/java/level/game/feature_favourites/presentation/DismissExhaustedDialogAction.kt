/*
 * A no-argument action that hides the download-exhausted dialog by toggling it off with null
 * actions and empty text.
 */
package level.game.feature_favourites.presentation

import level.game.level_core.components.LevelContext

internal class DismissExhaustedDialogAction(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadExhaustedDialog(false, null, null, "")
    }
}
