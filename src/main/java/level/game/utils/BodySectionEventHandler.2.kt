package level.game.utils

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

/**
 * Lets the screen take a plain callback instead of the view model itself.
 */
class BodySectionEventHandler(
    private val viewModel: BodySectionViewModel
) : (BodySectionEvents) -> Unit {
    override fun invoke(event: BodySectionEvents) {
        viewModel.onEvent(event)
    }
}
