/*
 * Event sink that accepts any DiaryEvents value and drops it without handling.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

internal object DiaryEditUIEventNoOp : (DiaryEvents) -> Unit {
    override fun invoke(event: DiaryEvents) = Unit
}
