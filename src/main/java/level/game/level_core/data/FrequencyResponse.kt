package level.game.level_core.data

/** Body of GET v1/common/appOpenCompleted/frequency: how many times the user opened the app. */
data class FrequencyResponse(
    val frequency: Int = 0,
)
