/*
 * Sends ResetDiaryData to onEvent before calling onBack, so the reset is dispatched before the
 * back callback runs.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

internal class DiaryEditScreenResetAndBack(
    private val onEvent: (DiaryEvents) -> Unit,
    private val onBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(DiaryEvents.ResetDiaryData)
        onBack()
    }
}
