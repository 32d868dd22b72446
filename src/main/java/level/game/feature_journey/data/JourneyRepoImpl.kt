/*
 * Wraps the three journey API calls so that each returns a Resource instead of throwing. The
 * service response goes to the response handler's success path, and any Exception is logged and
 * passed to its exception path. Each method gives the handler the same endpoint path and method
 * name in both branches.
 */
package level.game.feature_journey.data

import android.util.Log
import level.game.feature_journey.domain.JourneyRepository
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class JourneyRepoImpl(private val journeyAPIService: JourneyApiService, private val responseHandler: ResponseHandler) :  JourneyRepository{
    override suspend fun getJourney(jwtToken: String): Resource<JourneyResponse> {
        return try {
            // The API call is evaluated as an argument, so if it throws, handleSuccess never runs
            // and control goes to the catch block.
            responseHandler.handleSuccess(jwtToken, "v1/journey", "getJourney",journeyAPIService.getJourney(jwtToken))
        }catch (exception: Exception){
            // Logs only the exception message at info level, not the stack trace, before handing
            // the exception to the handler.
            Log.i("JourneyRepoImpl", "getJourney: ${exception.message}")
            responseHandler.handleException(exception, jwtToken, "v1/journey", "getJourney")
        }
    }

    override suspend fun saveJourneyRating(jwtToken: String): Resource<CommonResponse> {
        return try {
            responseHandler.handleSuccess(jwtToken, "v1/journey/addRating", "saveJourneyRating", journeyAPIService.saveJourneyRating(jwtToken))
        }catch (exception: Exception){
            Log.i("JourneyRepoImpl", "saveJourneyRating: ${exception.message}")
            responseHandler.handleException(exception, jwtToken, "v1/journey/addRating", "saveJourneyRating")
        }
    }

    override suspend fun getJourneyRating(jwtToken: String): Resource<JourneyRatingResponse> {
        return try {
            responseHandler.handleSuccess(jwtToken, "v1/journey/getRating", "getJourneyRating", journeyAPIService.getJourneyRating(jwtToken))
        }catch (exception: Exception){
            Log.i("JourneyRepoImpl", "getJourneyRating: ${exception.message}")
            responseHandler.handleException(exception, jwtToken, "v1/journey/getRating", "getJourneyRating")
        }
    }

}
