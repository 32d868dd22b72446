/*
 * Adapts a three-argument navigation callback into a one-argument activity handler by fixing both
 * extra string arguments to constant labels.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private class ActivityDetailsAction(
    private val navigateToDetails: (
        ActivityResponse,
        String,
        String,
    ) -> Unit,
) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) =
        navigateToDetails.invoke(it, "Sleep Story", "Highlighted")
}
