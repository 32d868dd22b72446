/*
 * Hides the download exhausted dialog with null and empty-string arguments and runs no stored
 * callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DismissDownloadExhaustedDialogAction(
  private val levelContext: LevelContext
) : () -> Unit {
  override fun invoke() {
    levelContext.toggleDownloadExhaustedDialog(false, null, null, "")
  }
}
