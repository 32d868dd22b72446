/*
 * Turns the details navigator into a one-argument handler that always passes "Body Trending" as
 * the source label.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal class BodyMainTrendingDetailsAction(
    private val navigateToDetails: (ActivityResponse, String) -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) = navigateToDetails(activity, "Body Trending")
}
