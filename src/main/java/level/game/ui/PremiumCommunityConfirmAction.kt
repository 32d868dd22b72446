/*
 * Handles Get Premium on the premium-required community dialog by running any stored confirm
 * callback and then hiding the dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class PremiumCommunityConfirmAction(private val levelContext: LevelContext) : () -> Unit {
  override fun invoke() {
    levelContext.currentDialogConfirmAction?.invoke()
    levelContext.displayPremiumRequiredForCommunityDialog(false)
  }
}
