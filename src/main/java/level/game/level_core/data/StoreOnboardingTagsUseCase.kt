/*
 * Packs the chosen tags, the user preference and the mode into a JWT and sends it with
 * saveOnbQuestionAndTags. The parsed reply goes through ResponseHandler.handleSuccess and any
 * thrown exception through handleException, so the caller gets a Resource either way.
 */
package level.game.level_core.data

import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/**
 * Sends the user's chosen onboarding tags and goal (v1/storeOnboardingTagsAndGoals).
 */
class StoreOnboardingTagsUseCase(
    private val newCommonApiService: NewCommonApiService,
    private val jwtBuilder: JwtBuilder,
    private val responseHandler: ResponseHandler,
) {
    suspend operator fun invoke(tags: List<Int>, userPreference: String?, mode: Int): Resource<CommonResponse> {
        // The JWT is built outside the try, so an exception from createJwt reaches the caller
        // instead of becoming a Resource.
        val jwtToken = jwtBuilder.createJwt(
            mapOf("tags" to tags, "user_preference" to userPreference, "mode" to mode)
        )
        return try {
            responseHandler.handleSuccess(
                jwtToken, "v1/storeOnboardingTagsAndGoals", "saveOnbQuestionAndTags",
                newCommonApiService.saveOnbQuestionAndTags(jwtToken)
            )
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, "v1/storeOnboardingTagsAndGoals", "saveOnbQuestionAndTags")
        }
    }
}
