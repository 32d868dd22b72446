/*
 * Hands each diary event to the view model's onEvent handler unchanged.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

class DiaryEventForwarder4(private val viewModel: DiaryViewModel) {
    operator fun invoke(event: DiaryEvents) {
        viewModel.onEvent(event)
    }
}
