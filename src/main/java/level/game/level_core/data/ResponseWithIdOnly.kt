package level.game.level_core.data

/**
 * The answer to deleteUser: the id of the request alone.
 */
data class ResponseWithIdOnly(
    val id: String,
)
