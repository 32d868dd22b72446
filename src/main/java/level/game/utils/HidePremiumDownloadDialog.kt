/*
 * Callback that closes the premium download dialog by switching its LevelContext flag off.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

class HidePremiumDownloadDialog(
private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}
