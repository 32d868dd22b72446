package level.game.feature_diary.data

import level.game.feature_diary.domain.DiaryQuestionResponseItem
import retrofit2.http.GET
import retrofit2.http.Header

/** The diary prompts' questions (path inferred); the prompt is named by the JWT's prompt_id claim. */
interface DiaryPromptApiService {
    @GET("prompt/questions")
    suspend fun getPromptQuestions(@Header("authorization") jwtToken: String): List<DiaryQuestionResponseItem>
}
