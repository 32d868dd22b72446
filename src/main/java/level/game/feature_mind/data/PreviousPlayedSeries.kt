package level.game.feature_mind.data

/**
 * A meditation series the user started and has not finished.
 */
data class PreviousPlayedSeries(
    val seriesId: Int = 0,
    val name: String? = null,
    val coachName: String? = null,
    val coachThumbnail: String? = null
)
