/*
 * Builds a share click handler that logs a button event with the loaded iapData title, empty when
 * none is loaded, then runs onShare.
 */
package level.game.feature_iap.presentation

import level.game.level_core.data.EventHelper

private class IapDescriptionScreenShareAction(
    private val eventHelper: EventHelper,
    private val state: IapDescriptionScreenState,
    private val onShare: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val title = state.iapDataResponse?.iapData?.title.orEmpty()
        eventHelper.buttonClickedEvent("Share", "Course Details", title)
        onShare()
    }
}
