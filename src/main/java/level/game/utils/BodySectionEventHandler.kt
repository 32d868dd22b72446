/*
 * Wraps BodySectionViewModel.onEvent as a plain function value, forwarding each event unchanged to
 * serve as a callback.
 */
package level.game.utils

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

internal class BodySectionEventHandler(
    private val viewModel: BodySectionViewModel
) : (BodySectionEvents) -> Unit {
    override fun invoke(p1: BodySectionEvents) {
        viewModel.onEvent(p1)
    }
}
