/*
 * Fetches a new group-meditation room id for a user's token, wrapped in a Resource.
 */
package level.game.feature_group_meditation.domain

import level.game.feature_group_meditation.data.GroupRoomIdResponse
import level.game.level_core.networking.Resource

interface GroupMeditationRepo {
    suspend fun getRoomId(jwtAuth: String): Resource<GroupRoomIdResponse>
}
