package level.game.feature_group_meditation.data

import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The group-meditation backend; GroupMeditationModule builds it on the meditation/ base URL. The
 * path is inferred (no line of the code names it).
 */
interface GroupMeditationApiService {
    @GET("room/id")
    suspend fun getRoomId(@Header("authorization") jwtAuth: String): GroupRoomIdResponse
}
