/*
 * Sends the series id and deeplink flag to the view model as one LoadSeriesData event; no loading
 * happens here.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

internal fun loadSeriesData(
    viewModel: BodySectionViewModel,
    seriesId: String,
    isFromDeeplink: Boolean
) {
    viewModel.onEvent(
        event = BodySectionEvents.LoadSeriesData(
            seriesId = seriesId,
            isFromDeeplink = isFromDeeplink
        )
    )
}
