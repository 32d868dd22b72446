/*
 * Event sink that takes any DiaryEvents value and ignores it entirely.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

internal object DiaryEditScreenEventNoOp : (DiaryEvents) -> Unit {
    override fun invoke(event: DiaryEvents) = Unit
}
