/*
 * Exposes the view model as a plain function of diary events, forwarding each event unchanged to
 * its onEvent.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

internal class DiaryEventHandler(
    private val receiver: DiaryViewModel
) : (DiaryEvents) -> Unit {
    override fun invoke(event: DiaryEvents) {
        receiver.onEvent(
            event
        )
    }
}
