/*
 * Accepts any download availability option, does nothing, and returns Unit.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.data.DownloadAvailabilityOptions

internal object NoOpDownloadOptionsHandler : (DownloadAvailabilityOptions) -> Unit {
    override fun invoke(it: DownloadAvailabilityOptions) = Unit
}
