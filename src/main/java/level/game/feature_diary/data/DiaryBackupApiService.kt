package level.game.feature_diary.data

import level.game.feature_diary.domain.DiaryAddResponseData
import level.game.feature_diary.domain.DiaryByMonthRequest
import level.game.feature_diary.domain.DiaryDeleteRequest
import level.game.feature_diary.domain.DiaryResponseData
import level.game.feature_diary.domain.DiaryResponseDataItem
import level.game.feature_diary.domain.DiaryTagRequest
import level.game.feature_diary.domain.DiaryTagResponse
import level.game.level_core.domain.CommonResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** The diary's backup on the journal backend (paths inferred: the tree names none). */
interface DiaryBackupApiService {
    @POST("journal/month")
    suspend fun getDiaryByMonth(@Header("authorization") jwtToken: String, @Body request: DiaryByMonthRequest): DiaryResponseData

    @POST("journal/add")
    suspend fun addDiary(@Header("authorization") jwtToken: String, @Body diary: DiaryResponseDataItem): DiaryAddResponseData

    @POST("journal/delete")
    suspend fun deleteDiary(@Header("authorization") jwtToken: String, @Body request: DiaryDeleteRequest): CommonResponse

    /** The user's diary tags (the user is the JWT's uuid claim). */
    @GET("journal/tags")
    suspend fun getDiaryTags(@Header("authorization") jwtToken: String): DiaryTagResponse

    /** Replaces the user's diary tags with the request's. */
    @POST("journal/tags/save")
    suspend fun saveDiaryTags(@Header("authorization") jwtToken: String, @Body request: DiaryTagRequest): DiaryTagResponse
}
