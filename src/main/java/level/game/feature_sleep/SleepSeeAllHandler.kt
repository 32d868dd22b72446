/*
 * Adapts a three-argument see-all navigator into a two-argument callback by supplying the held
 * LevelContext as the third argument on each call.
 */
package level.game.feature_sleep

import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

class SleepSeeAllHandler(
    private val navigateToSeeAll: (String, List<ActivityResponse>, LevelContext) -> Unit,
    private val levelContext: LevelContext
) : (String, List<ActivityResponse>) -> Unit {
    
    override fun invoke(key: String, seeAllList: List<ActivityResponse>) {
        navigateToSeeAll(key, seeAllList, levelContext)
    }
}
