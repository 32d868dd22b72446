/*
 * Dismiss callback that hides the premium-required community dialog, passing false and no actions.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

private class CommunityChatsDialogDismiss(
	private val levelContext: LevelContext,
) : () -> Unit {
	override fun invoke() {
		levelContext.displayPremiumRequiredForCommunityDialog(false, null, null)
	}
}
