package level.game.feature_personal_coach.domain

import kotlinx.coroutines.flow.Flow
import level.game.feature_personal_coach.data.PersonalCoachApiService
import level.game.level_core.data.PersonalCoachNps
import level.game.level_core.data.PersonalCoachRequest
import level.game.level_core.data.PersonalCoachResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.room.dao.PersonalCoachDao
import level.game.level_core.room.entities.PersonalCoachMessages

/**
 * The chat as it is kept on the device (Chat_Bot_Table) and on the coach's server. A sent question
 * and the coach's answer are both stored; older messages page back from the device, and from the
 * server once the device has none left (e.g. after a reinstall).
 */
class PersonalCoachRepo(
    private val responseHandler: ResponseHandler,
    private val personalCoachDao: PersonalCoachDao,
    private val personalCoachApiService: PersonalCoachApiService
) {
    fun getAllChats(): Flow<List<PersonalCoachMessages>> = personalCoachDao.getAllChats()

    suspend fun sendMessage(userId: String, question: String): Resource<PersonalCoachResponse> {
        personalCoachDao.insertChat(PersonalCoachMessages(USER_MESSAGE, question, null))
        val response = responseHandler.handle(null, "v1/chat", "askCoach") {
            personalCoachApiService.askCoach(PersonalCoachRequest(userId, question))
        }
        response.data?.let { personalCoachDao.insertChat(PersonalCoachMessages(AI_MESSAGE, null, it)) }
        return response
    }

    /** Up to [limit] messages older than the newest [offset], newest first. */
    suspend fun getOlderChats(userId: String, limit: Int, offset: Int): List<PersonalCoachMessages> {
        val stored = personalCoachDao.getChatsInRange(limit, offset)
        if (stored.isNotEmpty()) return stored
        val history = responseHandler.handle(null, "v1/chat/history", "getChatHistory") {
            personalCoachApiService.getChatHistory(userId, limit / 2, offset / 2)
        }
        return history.data.orEmpty().flatMap {
            listOf(PersonalCoachMessages(AI_MESSAGE, null, it.answer), PersonalCoachMessages(USER_MESSAGE, it.question, null))
        }
    }

    suspend fun sendNps(userId: String, score: Int): Resource<CommonResponse> =
        responseHandler.handle(null, "v1/chat/nps", "sendNps") { personalCoachApiService.sendNps(PersonalCoachNps(userId, score)) }

    companion object {
        /** The type isMessageFromAi() tells apart. */
        const val AI_MESSAGE = "chatBotAI"
        const val USER_MESSAGE = "user"
    }
}
