package level.game.level_core.domain

import kotlinx.serialization.Serializable

/**
 * One playable item (workout, meditation, music, breathwork, sleep, diary ...) as the backend
 * sends it and as ActivityDataRepository stores the last one played.
 */
@Serializable
data class ActivityResponse(
    val id: Int = 0,
    val type: Int? = null,
    val activityType: Int = 0,
    val name: String? = null,
    val description: String? = null,
    val category: String? = null,
    val language: String? = null,
    val seriesId: Int? = 0,
    val seriesActivityType: String? = null,
    val courseId: Int? = null,
    val order: Int? = null,
    val itemType: Int? = null,
    val totalActivities: Int? = null,
    val totalItems: Int? = null,
    val contentType: Int? = null,
    val timeInSeconds: Int = 0,
    val xp: Int? = null,
    val monthlyPlays: Int? = null,
    val isPaid: Int = 0,
    val isNew: Boolean? = null,
    val isFavorite: Boolean = false,
    val isLocked: Boolean? = null,
    val completed: Boolean? = null,
    val activityUrl: String? = null,
    val hlsUrl: String? = null,
    val thumbnailSmUrl: String? = null,
    val insideImage: String? = null,
    val coachName: String? = null,
    val coachThumbnail: String? = null,
    val coachDescription: String? = null,
    val blogUrl: String? = null,
    val blogTitle: String? = null,
    val blogThumbnailUrl: String? = null,
)
