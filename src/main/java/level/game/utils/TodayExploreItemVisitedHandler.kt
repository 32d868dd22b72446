/*
 * Forwards the screen name of a visited highlighted explore item to the Today view model.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel

internal class TodayExploreItemVisitedHandler(
    private val todayViewModel: TodayViewModel
) : (String) -> Unit {

    override fun invoke(screen: String) {
        todayViewModel.todayHighlightedExploreItemVisited(screen)
    }

}
