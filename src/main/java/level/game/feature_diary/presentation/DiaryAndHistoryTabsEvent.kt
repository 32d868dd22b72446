/*
 * Diary event handler whose invoke ignores every event it receives.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

object DiaryAndHistoryTabsEvent : (DiaryEvents) -> Unit {
    override fun invoke(event: DiaryEvents) {
    }
}
