/*
 * Turns HistoryViewModel.onFavouriteToggled into an (ActivityResponse) -> Unit callback for the
 * history UI's favourite control.
 */
package level.game.utils

import level.game.feature_history.presentation.HistoryViewModel
import level.game.level_core.domain.ActivityResponse

internal class HistoryFavouriteToggled(val receiver: HistoryViewModel) : (ActivityResponse) -> Unit {
    override fun invoke(p1: ActivityResponse): Unit = receiver.onFavouriteToggled(p1)
}
