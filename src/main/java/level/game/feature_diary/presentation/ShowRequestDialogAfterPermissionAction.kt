/*
 * Dispatches ShowRequestDialog with show false and the captured state's requestType, exactly as
 * ShowRequestDialogAction does, without requesting any permission.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState

internal class ShowRequestDialogAfterPermissionAction(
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
