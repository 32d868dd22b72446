package level.game.feature_body.data

import level.game.level_core.domain.ActivityResponse

/**
 * A workout series the user started and has not finished.
 */
data class PreviousPlayedSeries(
    val seriesId: Int = 0,
    val name: String? = null,
    val category: String? = null,
    val thumbnailSmUrl: String? = null,
    val coachName: String? = null,
    val totalActivities: Int = 0
) {
    /** The series as a card-ready activity (workouts are activity type 1). */
    fun toSingleActivity() = ActivityResponse(
        id = seriesId,
        activityType = 1,
        name = name,
        category = category,
        seriesId = seriesId,
        totalActivities = totalActivities,
        thumbnailSmUrl = thumbnailSmUrl,
        coachName = coachName
    )
}
