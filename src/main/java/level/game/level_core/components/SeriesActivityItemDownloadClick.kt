/*
 * Holds one activity and its download callback, so that invoking this no-argument click handler
 * passes that activity to the callback.
 */
package level.game.level_core.components

import level.game.level_core.domain.ActivityResponse

internal class SeriesActivityItemDownloadClick(
    private val onDownloadButtonClicked: (ActivityResponse) -> Unit,
    private val activity: ActivityResponse
) : Function0<Unit> {
    override fun invoke() {
        onDownloadButtonClicked(activity)
    }
}
