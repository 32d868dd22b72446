/*
 * Binds a stored LevelContext to a three-argument see-all callback and exposes it as a
 * two-argument function. It is the same adaptation as SeeAllEntryHandler, written with an
 * expression body.
 */
package level.game.feature_sleep

import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal class SeeAllHandler(
    private val navigateToSeeAll: (
        String,
        List<ActivityResponse>,
        LevelContext,
    ) -> Unit,
    private val levelContext: LevelContext,
) : (String, List<ActivityResponse>) -> Unit {
    override fun invoke(
        title: String,
        activityList: List<ActivityResponse>,
    ) = navigateToSeeAll.invoke(title, activityList, levelContext)
}
