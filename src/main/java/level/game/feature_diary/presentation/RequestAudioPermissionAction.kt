/*
 * Requests runtime permissions unless the captured state's requestType is IMAGE, then always
 * dispatches ShowRequestDialog with show false for that same type.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState
import level.game.level_core.data.RuntimePermissionHelper

internal class RequestAudioPermissionAction(
    private val state: DiaryState,
    private val audioPermissionHelper: RuntimePermissionHelper,
    private val onEvent: (DiaryEvents) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // For IMAGE the helper is skipped, but the event below is still sent.
        if (state.requestType != PermissionType.IMAGE) {
            audioPermissionHelper.requestPermissions()
        }

        onEvent(
            DiaryEvents.ShowRequestDialog(
                show = false,
                requestType = state.requestType,
            ),
        )
    }
}
