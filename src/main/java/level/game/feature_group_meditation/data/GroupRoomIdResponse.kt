/*
 * Gson-decoded response that carries one room id, read from the JSON key room_id.
 */
package level.game.feature_group_meditation.data

import com.google.gson.annotations.SerializedName

data class GroupRoomIdResponse (
    @SerializedName("room_id")
    val roomId: String
)
