/*
 * Implements MusicRepo by running each request through ResponseHandler.handle with the caller's
 * signed JWT. Recommendations go to MusicApiService, while categories, category details, single
 * items and the incomplete playlist go to the shared NewCommonApiService. Each method answers a
 * Resource and takes no argument but the token.
 */
package level.game.feature_music.data

import level.game.feature_music.domain.MusicRepo
import level.game.level_core.data.Categories
import level.game.level_core.data.CategoryItems
import level.game.level_core.data.ContinuedCategoryResponse
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SearchApiService
import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/**
 * The class has no injected constructor; MusicModule.providesMusicRepo builds it.
 */
class MusicRepoImpl(
    private val responseHandler: ResponseHandler,
    private val musicApiService: MusicApiService,
    private val searchApiService: SearchApiService,
    private val newCommonApiService: NewCommonApiService
) : MusicRepo {
    /**
     * This uses the same endpoint path and label as MeditationRepository.getCategories.
     */
    override suspend fun getCategories(jwtToken: String): Resource<Categories> =
        responseHandler.handle(jwtToken, "v1/categoryOfEachActivity", "getCategories") { newCommonApiService.getCategories(jwtToken) }

    /**
     * The label names the service method, getCategoryActivities, rather than this repository
     * method.
     */
    override suspend fun getCategoryDetails(jwtToken: String): Resource<CategoryItems> =
        responseHandler.handle(jwtToken, "v1/sleep/category/details", "getCategoryActivities") { newCommonApiService.getCategoryActivities(jwtToken) }

    /**
     * This shares the v1/today/activity call that MeditationRepository uses for single
     * meditations.
     */
    override suspend fun getSingleMusicDetails(jwtToken: String): Resource<SingleActivityDetails> =
        responseHandler.handle(jwtToken, "v1/today/activity", "getSingleActivityDetails") { newCommonApiService.getSingleActivityDetails(jwtToken) }

    /**
     * This is the only method that reaches the music service's own endpoint.
     */
    override suspend fun getRecommendations(jwtToken: String): Resource<RecommendedForYou> =
        responseHandler.handle(jwtToken, "v1/music/recommendations", "getRecommendations") { musicApiService.getRecommendations(jwtToken) }

    /**
     * The incomplete playlist comes back as a ContinuedCategoryResponse from the shared service.
     */
    override suspend fun getIncompletePlaylist(jwtToken: String): Resource<ContinuedCategoryResponse> =
        responseHandler.handle(jwtToken, "v1/continue/playlist", "getIncompletePlaylist") { newCommonApiService.getIncompletePlaylist(jwtToken) }
}
