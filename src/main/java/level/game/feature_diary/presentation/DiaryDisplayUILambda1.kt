/*
 * Defines another DiaryEvents handler that discards every event it receives.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

internal val displayUINoOpEvent: ((DiaryEvents) -> Unit) = { }
