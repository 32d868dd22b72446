/*
 * Wraps coach calls in Resource through ResponseHandler.handle, passing the token, an endpoint
 * path and the method name with each call. The coach list goes to the shared NewCommonApiService;
 * details and the most played activity go to CoachApiService.
 */
package level.game.feature_coaches.domain

import level.game.feature_coaches.data.CoachActivityResponse
import level.game.feature_coaches.data.CoachApiService
import level.game.feature_coaches.data.MostPlayedCoachActivity
import level.game.level_core.data.CoachesList
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class CoachRepo(
    private val coachApiService: CoachApiService,
    private val responseHandler: ResponseHandler,
    private val commonApiService: CommonApiService,
    private val newCommonApiService: NewCommonApiService
) {
    /**
     * The coach list is read from the shared service, not from CoachApiService, under the
     * meditation coaches path.
     */
    suspend fun getCoachList(jwtToken: String): Resource<CoachesList> =
        responseHandler.handle(jwtToken, "v1/meditation/allCoachesList", "getCoachList") { newCommonApiService.getCoachList(jwtToken) }

    suspend fun getCoachDetails(jwtToken: String): Resource<CoachActivityResponse> =
        responseHandler.handle(jwtToken, "coach/details", "getCoachDetails") { coachApiService.getCoachDetails(jwtToken) }

    suspend fun getTopPlayedActivityOfACoach(jwtToken: String): Resource<MostPlayedCoachActivity> =
        responseHandler.handle(jwtToken, "coach/topPlayedActivity", "getTopPlayedActivityOfACoach") { coachApiService.getTopPlayedActivityOfACoach(jwtToken) }
}
