/*
 * Passes each BodySectionEvents value straight to the view model's onEvent, so the view model can
 * be handed out as a plain function.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

class ViewModelEventForwarder(
    private val viewModel: BodySectionViewModel
) : (BodySectionEvents) -> Unit {
    override fun invoke(event: BodySectionEvents) {
        viewModel.onEvent(event)
    }
}
