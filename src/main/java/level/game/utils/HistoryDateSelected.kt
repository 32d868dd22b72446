/*
 * Turns HistoryViewModel.onDateSelected into a (LocalDate) -> Unit callback, passing the picked
 * date on unchanged.
 */
package level.game.utils

import java.time.LocalDate
import level.game.feature_history.presentation.HistoryViewModel

internal class HistoryDateSelected(val receiver: HistoryViewModel) : (LocalDate) -> Unit {
    override fun invoke(p1: LocalDate): Unit = receiver.onDateSelected(p1)
}
