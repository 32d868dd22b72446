/*
 * Event sink that accepts any DiaryEvents value and discards it unhandled.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

internal object DiaryEditButtonsEventNoOp : (DiaryEvents) -> Unit {
    override fun invoke(event: DiaryEvents) = Unit
}
