/*
 * Hides the logout dialog with null trailing arguments and runs no stored callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DismissLogoutDialogAction(
  private val levelContext: LevelContext,
) : () -> Unit {
  override fun invoke() {
    levelContext.displayLogoutDialog(false, null, null)
  }
}
