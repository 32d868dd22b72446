package level.game.feature_mind.use_cases

import javax.inject.Inject
import level.game.feature_mind.data.AllMeditations
import level.game.feature_mind.data.ContinuePlayingMeditations
import level.game.feature_mind.data.MeditationByTagData
import level.game.feature_mind.data.MeditationRepository
import level.game.feature_mind.data.MeditationTechniques
import level.game.feature_mind.data.RecommendedForYou
import level.game.feature_mind.data.TechniquesResponse
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.LanguageResponse
import level.game.level_core.data.SeriesItems
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.DndModeChecker
import level.game.level_core.networking.Resource
import level.game.level_core.networking.Status

/**
 * Loads the Mind screens' data: each call signs its parameters into a JWT and answers the data, or
 * null when the request fails. The last technique (category) response is kept, so its single
 * meditations can be filtered by language without a new request.
 */
class GetMeditationData @Inject constructor(
    private val meditationRepository: MeditationRepository,
    private val jwtBuilder: JwtBuilder,
    private val dndModeChecker: DndModeChecker,
    private val dataPreferencesManager: DataPreferencesManager
) {
    private var techniquesResponse: TechniquesResponse? = null

    suspend fun getAllMeditations(languageId: String): AllMeditations? =
        meditationRepository.getAllMeditations(jwtBuilder.createJwt(mapOf("language_id" to languageId))).dataOrNull()

    suspend fun getCategorisedMeditations(categoryId: String, limit: String): TechniquesResponse? =
        meditationRepository.getCategorisedMeditations(jwtBuilder.createJwt(mapOf("category_id" to categoryId, "limit" to limit)))
            .dataOrNull()?.also { techniquesResponse = it }

    /** The single meditations of the last technique response in the given language. */
    fun getFilteredIndividuals(languageId: String): List<ActivityResponse>? =
        techniquesResponse?.individuals?.filter { it.language == languageId }

    suspend fun getContinuePlayingMeditations(): ContinuePlayingMeditations? =
        meditationRepository.getContinuePlaying(jwtBuilder.createJwt(mapOf("activity_type" to 2))).dataOrNull()

    suspend fun getRecommendationsByTags(tags: List<Int>): Map<String, MeditationByTagData>? =
        meditationRepository.getRecommendationsByTags(jwtBuilder.createJwt(mapOf("tags" to tags))).dataOrNull()

    suspend fun getTopRecommendations(tags: List<Int>): RecommendedForYou? =
        meditationRepository.getTopRecommendations(jwtBuilder.createJwt(mapOf("tags" to tags))).dataOrNull()

    suspend fun getSingleMeditationDetails(activityId: String): ActivityResponse? =
        meditationRepository.getSingleMeditationDetails(
            jwtBuilder.createJwt(mapOf("activity_id" to activityId, "activity_type" to 2))
        ).dataOrNull()?.data

    suspend fun getSeriesDetails(seriesId: String, activityType: String): SeriesItems? =
        meditationRepository.getSeriesDetails(
            jwtBuilder.createJwt(mapOf("series_id" to seriesId, "activity_type" to activityType))
        ).dataOrNull()

    suspend fun getAllLanguages(): List<LanguageResponse> =
        meditationRepository.getAllLanguages(jwtBuilder.createJwt(emptyMap())).dataOrNull() ?: emptyList()

    /** The meditation categories, as the Sleep tab reads its own; a category's id is its place in the list, from 1. */
    suspend fun getCategories(): List<MeditationTechniques> =
        meditationRepository.getCategories(jwtBuilder.createJwt(mapOf("activity_type" to 2))).dataOrNull()?.categories.orEmpty()
            .flatMap { it.values }.mapIndexed { index, name -> MeditationTechniques(index + 1, name, "") }

    /**
     * 1: DND access is given, so silent mode can be turned on; 2: access is missing and the user has
     * not dismissed the prompt for good, so ask; 0: do nothing.
     */
    fun canTurnOnDndModeAutomatically(): Int = when {
        dndModeChecker.isDndPermissionGiven() -> 1
        !dataPreferencesManager.autoDndDialogDismissedForever -> 2
        else -> 0
    }

    private fun <T> Resource<T>.dataOrNull(): T? = if (status == Status.SUCCESS) data else null
}
