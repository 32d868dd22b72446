/*
 * Stands in for the app's Firestore-backed group-meditation rooms (the Firestore SDK is not on the
 * class path here). Rooms and their chats live in memory, shared by every instance in the process as
 * one Firestore database would be, and each room is observed as a flow of its latest snapshot.
 */
package level.game.feature_group_meditation.data

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import level.game.level_core.domain.User

class GroupMeditationFirebaseManager {

    private fun room(roomId: String) = rooms.getOrPut(roomId) { MutableStateFlow(null) }

    private fun updateRoom(roomId: String, change: (GroupMeditationRoomDetails) -> GroupMeditationRoomDetails) =
        room(roomId).update { change(it ?: GroupMeditationRoomDetails(room_id = roomId)) }

    suspend fun saveMeditationAndHostDetails(
        hostData: User,
        roomId: String,
        meditationName: String,
        meditationId: String,
        meditationUrl: String,
        meditationPoints: String
    ) = updateRoom(roomId) { room ->
        room.copy(
            media_id = meditationId,
            media_name = meditationName,
            media_url = meditationUrl,
            media_points = meditationPoints,
            room_active = true,
            has_meditation_started = false,
            room_users = room.room_users.filter { it.user_id != hostData.uuid.toString() } + GroupMeditationUser(
                user_id = hostData.uuid.toString(),
                user_img_url = hostData.image_url ?: "",
                user_name = hostData.name ?: "",
                host = true
            )
        )
    }

    suspend fun addUserToARoom(userId: String, userImageUrl: String, userName: String, roomId: String, isHost: Boolean) =
        updateRoom(roomId) { room ->
            room.copy(room_users = room.room_users.filter { it.user_id != userId } +
                GroupMeditationUser(user_id = userId, user_img_url = userImageUrl, user_name = userName, host = isHost))
        }

    suspend fun sendChat(chatText: String, userName: String, roomId: String, userId: String, userImageUrl: String) =
        updateRoom(roomId) { room ->
            room.copy(chats = room.chats + GroupMeditationChat(
                id = userId,
                name = userName,
                message = chatText,
                time = System.currentTimeMillis().toString(),
                type = "text",
                sender_image_url = userImageUrl
            ))
        }

    suspend fun updateRoomStatusToStarted(roomId: String) =
        updateRoom(roomId) { it.copy(has_meditation_started = true) }

    suspend fun removeUserFromRoom(roomId: String, userId: String) =
        updateRoom(roomId) { room ->
            room.copy(room_users = room.room_users.map { if (it.user_id == userId) it.copy(has_left_room = true) else it })
        }

    fun observeRoomDataFromFirestore(roomId: String): Flow<GroupMeditationRoomDetails> = room(roomId).filterNotNull()

    private companion object {
        val rooms = ConcurrentHashMap<String, MutableStateFlow<GroupMeditationRoomDetails?>>()
    }
}
