/*
 * Fetches the language list and series data from NewCommonApiService and wraps each outcome in a
 * Resource through ResponseHandler. Each method passes the token, an endpoint path and a label to
 * handleSuccess with the API result, or to handleException when the call throws.
 */
package level.game.utils.see_all

import javax.inject.Inject
import javax.inject.Singleton

import level.game.level_core.data.LanguageResponse
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SeriesItems
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

@Singleton
class SeeAllRepository @Inject constructor(
    private val newCommonApiService: NewCommonApiService,
    private val responseHandler: ResponseHandler,
) {

    /**
     * Exceptions from getLanguageList are caught and returned as a Resource rather than rethrown.
     */
    suspend fun getAllLanguages(jwtToken: String): Resource<List<LanguageResponse>> {
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                "v1/getAllLanguages",
                "getAllLanguages",
                newCommonApiService.getLanguageList(jwtToken),
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e,
                jwtToken,
                "v1/getAllLanguages",
                "getAllLanguages",
            )
        }
    }

    /**
     * Same pattern as getAllLanguages, using the v1/series/details path and the getSeriesData
     * label.
     */
    suspend fun getDataFromSeriesId(
        jwtToken: String
    ): Resource<SeriesItems> {
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                "v1/series/details",
                "getSeriesData",
                newCommonApiService.getSeriesData(jwtToken)
            )

        } catch (e: Exception) {
            responseHandler.handleException(
                e,
                jwtToken,
                "v1/series/details",
                "getSeriesData"
            )
        }
    }


}
