/*
 * Handles confirm on the download exhausted dialog by running any stored confirm callback and then
 * calling toggleDownloadAvailableForPremiumDialog(false).
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DownloadExhaustedConfirmAction(
  private val levelContext: LevelContext
) : () -> Unit {
  override fun invoke() {
    levelContext.currentDialogConfirmAction?.invoke()
    levelContext.toggleDownloadAvailableForPremiumDialog(false)
  }
}
