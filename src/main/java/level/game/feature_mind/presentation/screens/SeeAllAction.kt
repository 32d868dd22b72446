/*
 * Binds one section pair at construction so a no-argument call passes its String and list to
 * navigateToSeeAll.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

class SeeAllAction(
    private val navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    private val section: Pair<String, List<ActivityResponse>>
): Function0<Unit> {

    override fun invoke() {
        navigateToSeeAll(section.first, section.second)
    }

}
