/*
 * Calls toggleDownloadExhaustedDialog with false, two nulls and an empty string each time it is
 * invoked.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.components.LevelContext

internal class ToggleDownloadExhaustedAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadExhaustedDialog(false, null, null, "")
    }
}
