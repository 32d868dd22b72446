/*
 * Puts the diary's data calls behind DiaryRepo. Room reads and writes go straight to DiaryRoomDao.
 * Every backend call is passed to responseHandler.handle with the token, a path label and a method
 * label, and comes back as a Resource that callers check by status. Backup is where the two sides
 * meet: unsynced Room rows are turned into journal items, sent one at a time, and flagged in Room
 * when a send succeeds. Deletion also touches both sides, and the local row goes first.
 */
package level.game.feature_diary.data

import level.game.feature_diary.domain.AudioImageResponse
import level.game.feature_diary.domain.DiaryByMonthRequest
import level.game.feature_diary.domain.DiaryDeleteRequest
import level.game.feature_diary.domain.DiaryQuestionResponseItem
import level.game.feature_diary.domain.DiaryRepo
import level.game.feature_diary.domain.DiaryResponseData
import level.game.feature_diary.domain.DiaryResponseDataItem
import level.game.feature_diary.domain.DiaryTagRequest
import level.game.feature_diary.domain.DiaryTagResponse
import level.game.level_core.data.DiaryPromptsResponse
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.networking.Status
import level.game.level_core.room.dao.DiaryRoomDao
import level.game.level_core.room.entities.DiaryEntity

/** Diary entries live in Room; entries not yet backed up are sent to the journal backend. */
class DiaryRepoImpl(
    private val diaryBackupApiService: DiaryBackupApiService,
    private val responseHandler: ResponseHandler,
    private val diaryPromptApiService: DiaryPromptApiService,
    private val diaryRoomDao: DiaryRoomDao,
    private val newCommonApiService: NewCommonApiService
) : DiaryRepo {
    override suspend fun getDiaryByMonth(jwtToken: String, request: DiaryByMonthRequest): Resource<DiaryResponseData> =
        responseHandler.handle(jwtToken, "journal/month", "getDiaryByMonth") { diaryBackupApiService.getDiaryByMonth(jwtToken, request) }

    override suspend fun insertDiary(diary: DiaryEntity) = diaryRoomDao.insertDiary(diary)

    override suspend fun getDiaryBetween(fromTime: Long, toTime: Long) = diaryRoomDao.getDiaryBetween(fromTime, toTime)

    override suspend fun getAllTags() = diaryRoomDao.getAllTags()

    /**
     * Gives the number of entries whose send came back SUCCESS. The lambda runs once per unsynced
     * row, in order, so the sends happen one after another, and an empty list gives 0. Media paths
     * become bare file names by cutting after the last '/', so 'dir/a/img.jpg' gives 'img.jpg',
     * and a name with no '/' is kept whole. journalId goes out as its decimal string.
     */
    override suspend fun backupUnsyncedDiaries(jwtToken: String): Int =
        diaryRoomDao.getUnsyncedDiaries().count { diary ->
            val item = DiaryResponseDataItem(
                data = diary.data, journalId = diary.journalId.toString(), tagName = diary.tagName, type = diary.type,
                userId = diary.userId, hasFiles = diary.hasFiles, createdTime = diary.createdTime, editedTime = diary.editedTime,
                files = AudioImageResponse(audioNames = diary.storedAudios.map { it.substringAfterLast('/') }, imageNames = diary.storedImages.map { it.substringAfterLast('/') })
            )
            val sent = responseHandler.handle(jwtToken, "journal/add", "addDiary") { diaryBackupApiService.addDiary(jwtToken, item) }
            // Only a successful send writes back a copy of the row with imagesSynced = true, under
            // the same journalId. A failed send leaves the row untouched.
            if (sent.status == Status.SUCCESS) diaryRoomDao.insertDiary(diary.copy(imagesSynced = true))
            sent.status == Status.SUCCESS
        }

    /**
     * The Room row is deleted first and stays deleted whatever the backend answers. The returned
     * Resource only reports the backend delete, which gets the id as a string together with the
     * user's id.
     */
    override suspend fun deleteDiary(jwtToken: String, journalId: Long, userId: String): Resource<CommonResponse> {
        diaryRoomDao.deleteDiary(journalId)
        return responseHandler.handle(jwtToken, "journal/delete", "deleteDiary") {
            diaryBackupApiService.deleteDiary(jwtToken, DiaryDeleteRequest(journalId.toString(), userId))
        }
    }

    override suspend fun getDiaryTags(jwtToken: String): Resource<DiaryTagResponse> =
        responseHandler.handle(jwtToken, "journal/tags", "getDiaryTags") { diaryBackupApiService.getDiaryTags(jwtToken) }

    override suspend fun saveDiaryTags(jwtToken: String, tags: List<String>): Resource<DiaryTagResponse> =
        responseHandler.handle(jwtToken, "journal/tags/save", "saveDiaryTags") { diaryBackupApiService.saveDiaryTags(jwtToken, DiaryTagRequest(tags)) }

    /**
     * Prompts come through NewCommonApiService, not the backup service, and are labelled
     * v1/journal.
     */
    override suspend fun getDiaryPrompts(jwtToken: String): Resource<DiaryPromptsResponse> =
        responseHandler.handle(jwtToken, "v1/journal", "getDiaryPrompts") { newCommonApiService.getDiaryPrompts(jwtToken) }

    override suspend fun getPromptQuestions(jwtToken: String): Resource<List<DiaryQuestionResponseItem>> =
        responseHandler.handle(jwtToken, "prompt/questions", "getPromptQuestions") { diaryPromptApiService.getPromptQuestions(jwtToken) }
}
