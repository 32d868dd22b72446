/*
 * Sends a LoadBodyStats event to the given body section view model's event handler.
 */
package level.game

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

internal fun MainActivity.loadBodyStats(
    bodyMainViewModel: BodySectionViewModel
) {
    bodyMainViewModel.onEvent(BodySectionEvents.LoadBodyStats)
}
