/*
 * Serves the room-id request through the shared ResponseHandler. The handler receives the token,
 * the endpoint path and the method name along with the call itself, and returns its Resource.
 */
package level.game.feature_group_meditation.data

import level.game.feature_group_meditation.domain.GroupMeditationRepo
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class GroupMeditationRepoImpl(
    private val responseHandler: ResponseHandler,
    private val groupMeditationApiService: GroupMeditationApiService
) : GroupMeditationRepo {
    override suspend fun getRoomId(jwtAuth: String): Resource<GroupRoomIdResponse> =
        responseHandler.handle(jwtAuth, "room/id", "getRoomId") { groupMeditationApiService.getRoomId(jwtAuth) }
}
