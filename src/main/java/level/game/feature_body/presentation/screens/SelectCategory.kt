/*
 * Wraps a chosen category in an OnSelectCategory event for the view model, passing the string
 * unchanged.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

internal fun selectCategory(
    viewModel: BodySectionViewModel,
    category: String
) {
    viewModel.onEvent(event = BodySectionEvents.OnSelectCategory(category = category))
}
