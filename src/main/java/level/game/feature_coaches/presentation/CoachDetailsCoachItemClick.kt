/*
 * Adapts a one-argument activity click into navigateToActivity, always tagging the source as
 * "Coach".
 */
package level.game.feature_coaches.presentation

import level.game.level_core.domain.ActivityResponse

internal class CoachDetailsCoachItemClick(
    private val navigateToActivity: (ActivityResponse, String) -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        navigateToActivity(activity, "Coach")
    }
}
