/*
 * Turns the details-navigation lambda into a one-argument click handler that always tags the
 * activity with "Series".
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal class BodySeriesClickHandler(
    private val navigateToDetails: (ActivityResponse, String) -> Unit,
) : (ActivityResponse) -> Unit {

    override fun invoke(it: ActivityResponse) {
        navigateToDetails(it, "Series")
    }
}
