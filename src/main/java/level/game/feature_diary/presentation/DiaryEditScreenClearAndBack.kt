/*
 * Callback that sends ResetDiaryData through onEvent first, then calls onBack, always in that
 * order.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

internal class DiaryEditScreenClearAndBack(
    private val onEvent: (DiaryEvents) -> Unit,
    private val onBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(DiaryEvents.ResetDiaryData)
        onBack()
    }
}
