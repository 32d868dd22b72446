package level.game.feature_personal_coach.data

import level.game.level_core.data.PersonalCoachNps
import level.game.level_core.data.PersonalCoachRequest
import level.game.level_core.data.PersonalCoachResponse
import level.game.level_core.domain.CommonResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The AI coach chat (paths inferred: the tree names none). The history comes back newest first,
 * [limit] turns after skipping [offset].
 */
interface PersonalCoachApiService {
    @POST("v1/chat")
    suspend fun askCoach(@Body request: PersonalCoachRequest): PersonalCoachResponse

    @GET("v1/chat/history")
    suspend fun getChatHistory(
        @Query("user_id") userId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): List<PersonalCoachChatTurn>

    @POST("v1/chat/nps")
    suspend fun sendNps(@Body nps: PersonalCoachNps): CommonResponse
}

/** One question and the coach's answer to it, as the history returns them. */
data class PersonalCoachChatTurn(
    val question: String,
    val answer: PersonalCoachResponse
)
