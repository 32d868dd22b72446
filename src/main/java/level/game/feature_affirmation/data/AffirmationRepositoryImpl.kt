/*
 * Fetches affirmations, affirmation categories and the activity-completed registration for the
 * affirmation feature, each wrapped in a Resource. Every call passes through
 * responseHandler.handle together with the JWT, an endpoint path and the method name. The
 * affirmation list comes from AffirmationApiService and the other two from NewCommonApiService.
 */
package level.game.feature_affirmation.data

import level.game.feature_affirmation.domain.AffirmationRepo
import level.game.level_core.data.ActivityCompletedResponse
import level.game.level_core.data.AffirmationCategories
import level.game.level_core.data.LambdaAPiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class AffirmationRepositoryImpl(
    private val responseHandler: ResponseHandler,
    private val affirmationApiService: AffirmationApiService,
    private val lambdaAPiService: LambdaAPiService,
    private val newCommonApiService: NewCommonApiService
) : AffirmationRepo {
    override suspend fun getAffirmation(jwtToken: String): Resource<List<Affirmation>> =
        responseHandler.handle(jwtToken, "v1/affirmation", "getAffirmation") { affirmationApiService.getAffirmation(jwtToken) }

    override suspend fun getAffirmationCategories(jwtToken: String): Resource<AffirmationCategories> =
        responseHandler.handle(jwtToken, "v1/today/getAffirmationsCategories", "getAffirmationCategories") {
            newCommonApiService.getAffirmationCategories(jwtToken)
        }

    override suspend fun taskCompleted(jwtToken: String): Resource<ActivityCompletedResponse> =
        responseHandler.handle(jwtToken, "v1/activityCompleted", "taskCompleted") { newCommonApiService.registerActivityCompleted(jwtToken) }
}
