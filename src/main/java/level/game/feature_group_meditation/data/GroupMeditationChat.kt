/*
 * Holds one group meditation chat message for kotlinx serialization; every field defaults to an
 * empty string, so absent keys still decode.
 */
package level.game.feature_group_meditation.data

import kotlinx.serialization.Serializable

@Serializable
data class GroupMeditationChat(
    val id: String = "",
    val name: String = "",
    val message: String = "",
    val time: String = "",
    val type: String = "",
    val sender_image_url: String = ""
)
