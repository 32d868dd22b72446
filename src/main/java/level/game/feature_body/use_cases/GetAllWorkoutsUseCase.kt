package level.game.feature_body.use_cases

import level.game.feature_body.data.AllWorkouts
import level.game.feature_body.data.ContinuePlayingWorkouts
import level.game.feature_body.data.WorkoutCategory
import level.game.feature_body.domain.BodyRepo
import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.HighlightedSection
import level.game.level_core.data.JwtBuilder
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.DndModeChecker
import level.game.level_core.networking.Resource
import level.game.level_core.networking.Status

/**
 * Loads the body main screen's sections: each call signs its parameters into a JWT and answers
 * the data, or null when the request fails.
 */
class GetAllWorkoutsUseCase(
    private val bodyRepo: BodyRepo,
    private val jwtBuilder: JwtBuilder,
    private val dndModeChecker: DndModeChecker,
    private val dataPreferencesManager: DataPreferencesManager
) {
    suspend fun getAllWorkouts(): List<AllWorkouts>? =
        bodyRepo.getAllWorkouts(jwtBuilder.createJwt(mapOf("activity_type" to 1))).dataOrNull()

    suspend fun getWeeklyStats(): ActivityWeeklyStats? =
        bodyRepo.getWeeklyStats(jwtBuilder.createJwt(mapOf("activity_type" to 1))).dataOrNull()

    suspend fun getContinuePlayingWorkouts(): ContinuePlayingWorkouts? =
        bodyRepo.getContinuePlaying(jwtBuilder.createJwt(mapOf("activity_type" to 1))).dataOrNull()

    suspend fun getRecommendedWorkouts(): List<ActivityResponse>? =
        bodyRepo.getRecommendedWorkouts(jwtBuilder.createJwt(mapOf("activity_type" to 1))).dataOrNull()

    suspend fun getCategories(): WorkoutCategory? =
        bodyRepo.getCategories(jwtBuilder.createJwt(mapOf("activity_type" to 1))).dataOrNull()

    suspend fun getCategoryWorkouts(category: String): List<ActivityResponse>? =
        bodyRepo.getCategoryWorkouts(jwtBuilder.createJwt(mapOf("category" to category))).dataOrNull()

    suspend fun getHighlightedSection(): HighlightedSection? =
        bodyRepo.getHighlightedSection(jwtBuilder.createJwt(mapOf("page" to "1"))).dataOrNull()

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
