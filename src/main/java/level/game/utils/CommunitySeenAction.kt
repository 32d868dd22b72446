/*
 * When invoked, tells the Today view model that the community message has been seen.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel

internal class CommunitySeenAction(
    private val todayViewModel: TodayViewModel,
) : () -> Unit {
    override fun invoke() {
        todayViewModel.onCommunityMessageSeen()
    }
}
