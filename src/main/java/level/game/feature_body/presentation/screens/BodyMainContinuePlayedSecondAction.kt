/*
 * Gives the same result as BodyMainContinuePlayedAction: it fixes the navigator's second argument
 * to "Continue Played". BodyMainResponseItem creates one for its activity cards.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal class BodyMainContinuePlayedSecondAction(
    private val navigateToDetails: (ActivityResponse, String) -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) = navigateToDetails(activity, "Continue Played")
}
