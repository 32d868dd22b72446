/*
 * Callback that forwards each BodySectionEvents value unchanged to the BodySectionViewModel's
 * onEvent, adding no logic of its own.
 */
package level.game.utils

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

class DownloadsNavigation142(
    private val viewModel:BodySectionViewModel
): (BodySectionEvents) -> Unit {
    override fun invoke(events: BodySectionEvents) {
        viewModel.onEvent(events)
    }
}
