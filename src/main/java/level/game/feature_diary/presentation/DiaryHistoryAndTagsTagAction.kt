/*
 * Zero-argument callback that selects a tag by passing OnDiaryTagChange with its stored index to
 * onEvent.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

class DiaryHistoryAndTagsTagAction(private val onEvent: (DiaryEvents) -> Unit, private val index: Int) : () -> Unit {
    override fun invoke() {
        onEvent(DiaryEvents.OnDiaryTagChange(index))
    }

}
