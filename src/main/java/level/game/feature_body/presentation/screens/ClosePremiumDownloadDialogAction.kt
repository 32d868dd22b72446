/*
 * Closes the premium-only download dialog by switching its toggle off, passing only the flag
 * argument.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.components.LevelContext

internal class ClosePremiumDownloadDialogAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}
