/*
 * Wraps the meditation endpoints of MeditationApiService and the shared endpoints of
 * NewCommonApiService (single activity, series, languages, categories) in ResponseHandler.handle.
 * Each method takes only a signed token, because GetMeditationData puts the request's parameters
 * into the JWT before calling. Each method passes handle the token, an endpoint path and a call
 * label, and runs the request inside the lambda. Callers read the status and data of the Resource
 * that comes back.
 */
package level.game.feature_mind.data

import javax.inject.Inject
import level.game.level_core.data.Categories
import level.game.level_core.data.LanguageResponse
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SeriesItems
import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/**
 * Returns each call's result or failure as a Resource instead of throwing.
 */
class MeditationRepository @Inject constructor(
    private val apiService: MeditationApiService,
    private val responseHandler: ResponseHandler,
    private val newCommonApiService: NewCommonApiService
) {
    /**
     * GetMeditationData signs the language_id into this token.
     */
    suspend fun getAllMeditations(jwtToken: String): Resource<AllMeditations> =
        responseHandler.handle(jwtToken, "v1/meditation/all", "getAllMeditations") { apiService.getAllMeditations(jwtToken) }

    /**
     * The token carries category_id and limit, and GetMeditationData keeps a successful answer for
     * its later language filtering.
     */
    suspend fun getCategorisedMeditations(jwtToken: String): Resource<TechniquesResponse> =
        responseHandler.handle(jwtToken, "v1/meditation/technique", "getCategorisedMeditations") { apiService.getCategorisedMeditations(jwtToken) }

    /**
     * GetMeditationData signs activity_type 2 here; the answer's series and activity lists may
     * each be null.
     */
    suspend fun getContinuePlaying(jwtToken: String): Resource<ContinuePlayingMeditations> =
        responseHandler.handle(jwtToken, "v1/meditation/continue", "getContinuePlaying") { apiService.getContinuePlaying(jwtToken) }

    /**
     * The answer is a map from string keys to MeditationByTagData, and the token carries the list
     * of tag ids.
     */
    suspend fun getRecommendationsByTags(jwtToken: String): Resource<Map<String, MeditationByTagData>> =
        responseHandler.handle(jwtToken, "v1/meditation/recommendationsByTags", "getRecommendationsByTags") { apiService.getRecommendationsByTags(jwtToken) }

    suspend fun getTopRecommendations(jwtToken: String): Resource<RecommendedForYou> =
        responseHandler.handle(jwtToken, "v1/meditation/topRecommendations", "getTopRecommendations") { apiService.getTopRecommendations(jwtToken) }

    /**
     * GetMeditationData signs activity_id with activity_type 2 and keeps only the data field of
     * the answer.
     */
    suspend fun getSingleMeditationDetails(jwtToken: String): Resource<SingleActivityDetails> =
        responseHandler.handle(jwtToken, "v1/today/activity", "getSingleActivityDetails") { newCommonApiService.getSingleActivityDetails(jwtToken) }

    /**
     * The caller supplies both series_id and activity_type in the token.
     */
    suspend fun getSeriesDetails(jwtToken: String): Resource<SeriesItems> =
        responseHandler.handle(jwtToken, "v1/series/details", "getSeriesData") { newCommonApiService.getSeriesData(jwtToken) }

    /**
     * This call is signed with an empty claims map, and GetMeditationData turns a failed call into
     * an empty list.
     */
    suspend fun getAllLanguages(jwtToken: String): Resource<List<LanguageResponse>> =
        responseHandler.handle(jwtToken, "v1/getAllLanguages", "getAllLanguages") { newCommonApiService.getLanguageList(jwtToken) }

    /**
     * GetMeditationData flattens the returned category maps into MeditationTechniques numbered
     * from 1.
     */
    suspend fun getCategories(jwtToken: String): Resource<Categories> =
        responseHandler.handle(jwtToken, "v1/categoryOfEachActivity", "getCategories") { newCommonApiService.getCategories(jwtToken) }
}
