/*
 * Zero-argument callback that requests deletion of one diary entry by passing OnDiaryDelete, with
 * the stored item and the fixed label "History", to onEvent.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.domain.DiaryEditData
import level.game.feature_diary.events.DiaryEvents

class DiaryHistoryUIDeleteAction(private val onEvent: (DiaryEvents) -> Unit, private val item: DiaryEditData) : () -> Unit {
    override fun invoke() {
        onEvent(
            DiaryEvents.OnDiaryDelete(
                item,
                "History"
            )
        )
    }

}
