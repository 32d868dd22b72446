/*
 * Actions a group meditation screen sends to its handler, each carrying only the input that action
 * needs.
 */
package level.game.feature_group_meditation.presentation

import android.content.Context

sealed interface GroupMeditationEvents {
    data class GenerateRoomIdAndCreateRoomInFirestore(
        val onSuccess: () -> Unit,
        val meditationId: String,
        val meditationName: String,
        val meditationXpPoints: Int,
        val meditationUrl: String
    ):GroupMeditationEvents

    data class AddUserToRoom(val roomId: String,val hostId: String): GroupMeditationEvents

    /**
     * Holds an Android Context, so an instance should not outlive the screen that created it.
     */
    data class ShareRoomLink(val context: Context, val roomId: String): GroupMeditationEvents

    /**
     * Carries the chat input text. SendChat itself holds only the room id and no text.
     */
    data class OnChatWritten(val writtenText: String): GroupMeditationEvents

    data class StartMeditation(val roomId: String): GroupMeditationEvents

    data class RemoveUserFromTheRoom(val roomId: String): GroupMeditationEvents

    data class SendChat(val roomId: String): GroupMeditationEvents
}
