package level.game.level_core.data

/**
 * One language of the content catalogue (v1/getAllLanguages).
 */
data class LanguageResponse(
    val id: String,
    val name: String,
    val valueKey: String,
)
