/*
 * Turns a two-argument details navigator into a one-argument click handler by always passing
 * "Continue Played" as the source label. BodyMainSeriesItem uses it for its cards.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal class BodyMainContinuePlayedAction(
    private val navigateToDetails: (ActivityResponse, String) -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) = navigateToDetails(activity, "Continue Played")
}
