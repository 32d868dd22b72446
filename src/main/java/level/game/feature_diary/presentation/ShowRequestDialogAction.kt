/*
 * Callback that dispatches ShowRequestDialog with show set to false, reusing the requestType read
 * from the DiaryState captured at construction.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState

internal class ShowRequestDialogAction(
    private val onEvent: (DiaryEvents) -> Unit,
    private val state: DiaryState,
) : () -> Unit {
    override fun invoke() {
        onEvent(
            DiaryEvents.ShowRequestDialog(
                show = false,
                requestType = state.requestType,
            ),
        )
    }
}
