package level.game.level_core.data

data class JournalPage(
    val message: String,
    val status: Boolean
)
