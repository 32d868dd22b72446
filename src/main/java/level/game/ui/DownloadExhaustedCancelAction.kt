/*
 * Handles Cancel on the download exhausted dialog by running any stored cancel callback and then
 * hiding that dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DownloadExhaustedCancelAction(
  private val levelContext: LevelContext
) : () -> Unit {
  override fun invoke() {
    levelContext.currentDialogCancelAction?.invoke()
    levelContext.toggleDownloadExhaustedDialog(false, null, null, "")
  }
}
