package level.game.level_core.data

/**
 * Whether the journal screen is on, in the same shape as the other pages of ScreensActive.
 */
data class JournalPage(
    val message: String,
    val status: Boolean
)
