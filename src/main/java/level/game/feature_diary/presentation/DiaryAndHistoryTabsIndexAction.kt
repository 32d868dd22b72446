/*
 * Zero-argument callback that reports a tab switch by passing OnDiaryHistoryTabChange, carrying
 * the index fixed at construction, to onEvent.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

class DiaryAndHistoryTabsIndexAction(private val onEvent: (DiaryEvents) -> Unit, private val index: Int) : () -> Unit {
    override fun invoke() {
        onEvent(
            DiaryEvents.OnDiaryHistoryTabChange(
                index
            )
        )
    }

}
