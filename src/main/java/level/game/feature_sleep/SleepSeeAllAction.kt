/*
 * Function object that forwards a section key and its activities to an injected see-all navigator,
 * adding the LevelContext it was built with.
 */
package level.game.feature_sleep

import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal class SleepSeeAllAction(
    private val navigateToSeeAll: (String, List<ActivityResponse>, LevelContext) -> Unit,
    private val levelContext: LevelContext
) : ((String, List<ActivityResponse>) -> Unit) {

    override fun invoke(key: String, value: List<ActivityResponse>) {
        navigateToSeeAll(key, value, levelContext)
    }

}
