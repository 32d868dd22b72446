/*
 * Asks the view model to start the meditation in the room fixed at construction, as a () -> Unit
 * callback.
 */
package level.game.utils

import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

class StartMeditationInRoom(
    private val viewModel: GroupMeditationViewModel,
    private val roomId: String
): () -> Unit {
    override fun invoke() {
        viewModel.onEvent(GroupMeditationEvents.StartMeditation(roomId))
    }
}
