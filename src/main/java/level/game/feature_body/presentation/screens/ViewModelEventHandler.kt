/*
 * Lets callers treat the view model's onEvent as a function value; each event is passed on
 * unchanged.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

class ViewModelEventHandler(
    private val viewModel: BodySectionViewModel
) : (BodySectionEvents) -> Unit {
    override fun invoke(event: BodySectionEvents) {
        viewModel.onEvent(event)
    }
}
