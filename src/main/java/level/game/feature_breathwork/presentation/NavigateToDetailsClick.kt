/*
 * Adapts the navigate-to-details callback into a function object that passes each activity through
 * unchanged.
 */
package level.game.feature_breathwork.presentation

import level.game.level_core.domain.ActivityResponse

class NavigateToDetailsClick(private val navigateToDetails: (ActivityResponse) -> Unit): (ActivityResponse)->Unit{

    override fun invoke(it: ActivityResponse) {
        navigateToDetails.invoke(it)
    }
}
