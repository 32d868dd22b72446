/*
 * Exposes the view model's onEvent as a bound reference for passing around as a callback.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionViewModel

internal fun bodySectionEventReference(viewModel: BodySectionViewModel) =
    viewModel::onEvent
