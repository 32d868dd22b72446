/*
 * Forwards a share-link request to the view model as a (Context, String) -> Unit callback, taking
 * the room id with each call rather than at construction.
 */
package level.game.utils

import android.content.Context
import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

class ShareRoomLinkHandler(
    private val viewModel: GroupMeditationViewModel
) : (Context, String) -> Unit {
    override fun invoke(context: Context, roomId: String) {
        viewModel.onEvent(GroupMeditationEvents.ShareRoomLink(context, roomId))
    }
}
