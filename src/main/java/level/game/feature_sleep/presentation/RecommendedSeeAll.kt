/*
 * See-all handler for recommended items: each call passes the premiumItems list given at
 * construction, titled "Recommended for you".
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private class RecommendedSeeAll(
    private val navigateToSeeAll: (seeAllTitle: String?, items: List<ActivityResponse>) -> Unit,
    private val premiumItems: List<ActivityResponse>
) : () -> Unit {
    override fun invoke() {
        navigateToSeeAll("Recommended for you", premiumItems)
    }

}
