package level.game.level_core.data

data class ResponseWithIdOnly(
    val id: String
)
