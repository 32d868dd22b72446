/*
 * Declares the diary data operations the view model uses. Network operations take a JWT and return
 * a Resource to be checked by status, while Room operations return plain values or Unit.
 */
package level.game.feature_diary.domain

import level.game.level_core.data.DiaryPromptsResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.room.entities.DiaryEntity

interface DiaryRepo {
    suspend fun getDiaryByMonth(jwtToken: String, request: DiaryByMonthRequest): Resource<DiaryResponseData>
    suspend fun insertDiary(diary: DiaryEntity)
    /**
     * The view model passes a month's bounds as epoch milliseconds, from the start of that month
     * to the start of the next.
     */
    suspend fun getDiaryBetween(fromTime: Long, toTime: Long): List<DiaryEntity>
    suspend fun getAllTags(): List<String>
    /** Sends the entries not yet backed up and marks them backed up; gives how many were sent. */
    suspend fun backupUnsyncedDiaries(jwtToken: String): Int
    suspend fun deleteDiary(jwtToken: String, journalId: Long, userId: String): Resource<CommonResponse>
    suspend fun getDiaryTags(jwtToken: String): Resource<DiaryTagResponse>
    suspend fun saveDiaryTags(jwtToken: String, tags: List<String>): Resource<DiaryTagResponse>
    suspend fun getDiaryPrompts(jwtToken: String): Resource<DiaryPromptsResponse>
    suspend fun getPromptQuestions(jwtToken: String): Resource<List<DiaryQuestionResponseItem>>
}
