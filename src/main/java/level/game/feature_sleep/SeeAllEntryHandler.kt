/*
 * Turns the three-argument see-all callback into a two-argument one by binding the stored
 * LevelContext, so callers only supply a title and a list.
 */
package level.game.feature_sleep

import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

/**
 * Forwards see-all requests to [navigateToSeeAll] together with the [LevelContext].
 */
internal class SeeAllEntryHandler(
    private val navigateToSeeAll: (text: String, activityList: List<ActivityResponse>, levelContext: LevelContext) -> Unit,
    private val levelContext: LevelContext,
) : (String, List<ActivityResponse>) -> Unit {
    /**
     * The title and list pass through as given, with no filtering, so an empty list is forwarded
     * as well.
     */
    override fun invoke(text: String, activityList: List<ActivityResponse>) {
        navigateToSeeAll(text, activityList, levelContext)
    }
}
