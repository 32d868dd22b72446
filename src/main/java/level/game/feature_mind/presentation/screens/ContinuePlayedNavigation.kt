/*
 * Turns a two-argument details callback into a one-argument click handler that always tags the
 * source as "Continue Played".
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal fun ContinuePlayedNavigation(
    navigateToDetails: (ActivityResponse, String) -> Unit
) = { activity: ActivityResponse ->
    navigateToDetails(
        activity,
        "Continue Played"
    )
}
