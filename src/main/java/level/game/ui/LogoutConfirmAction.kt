/*
 * Handles Log Out on the logout dialog by running any stored confirm callback and then hiding the
 * dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class LogoutConfirmAction(private val levelContext: LevelContext) : () -> Unit {
  override fun invoke() {
    levelContext.currentDialogConfirmAction?.invoke()
    levelContext.displayLogoutDialog(false)
  }
}
