package level.game.feature_mind.data

/**
 * One meditation technique (category) card on the Mind main screen.
 */
data class MeditationTechniques(
    val id: Int,
    val name: String,
    val thumbnailUrl: String
)
