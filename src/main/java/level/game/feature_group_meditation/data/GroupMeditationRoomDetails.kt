package level.game.feature_group_meditation.data

import kotlinx.serialization.Serializable

/**
 * One group-meditation room as its document holds it: the meditation, the room's state, its users
 * (the host among them) and its chat.
 */
@Serializable
data class GroupMeditationRoomDetails(
    val room_id: String = "",
    val media_id: String = "",
    val media_name: String = "",
    val media_url: String = "",
    val media_points: String = "",
    val room_active: Boolean? = null,
    val has_meditation_started: Boolean? = null,
    val room_users: List<GroupMeditationUser> = emptyList(),
    val chats: List<GroupMeditationChat> = emptyList()
)
