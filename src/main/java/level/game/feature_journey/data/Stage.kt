package level.game.feature_journey.data

/** One stage of a journey: its series in order. */
data class Stage(
    val stage: Int = 0,
    val name: String = "",
    val completed: Boolean = false,
    val series: List<Series> = emptyList()
)

/** A series on the journey path and its activities in order. */
data class Series(
    val seriesId: Int = 0,
    val name: String = "",
    val completed: Boolean = false,
    val activities: List<Activity> = emptyList()
)

/** An activity on the journey path; a reward activity is claimed once played. */
data class Activity(
    val id: Int = 0,
    val name: String = "",
    val activityType: Int = 2,
    val coachId: Int = 0,
    val coachName: String = "",
    val activityImage: String = "",
    val completed: Boolean = false,
    val isReward: Boolean = false,
    val isClaimed: Boolean = false
)
