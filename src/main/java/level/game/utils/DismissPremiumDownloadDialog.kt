/*
 * Cancel action for the premium-only download dialog; it only hides that dialog.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

internal class DismissPremiumDownloadDialog(private val levelContext: LevelContext) : Function0<Unit> {
		override fun invoke() {
				levelContext.toggleDownloadAvailableForPremiumDialog(
					isVisible = false
				)
		}
}
