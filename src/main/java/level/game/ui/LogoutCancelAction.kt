/*
 * Handles Stay Logged In on the logout dialog by running any stored cancel callback and then
 * hiding the dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class LogoutCancelAction(private val levelContext: LevelContext) : () -> Unit {
  override fun invoke() {
    levelContext.currentDialogCancelAction?.invoke()
    levelContext.displayLogoutDialog(false)
  }
}
