/*
 * Hides the premium-required community dialog with null trailing arguments and runs no stored
 * callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DismissPremiumCommunityDialogAction(
  private val levelContext: LevelContext
) : () -> Unit {
  override fun invoke() {
    levelContext.displayPremiumRequiredForCommunityDialog(false, null, null)
  }
}
