/*
 * Defines a shared event handler that ignores any DiaryEvents value.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

internal val displayScreenNoOpEvent: ((DiaryEvents) -> Unit) = { }
