package level.game.level_core.data

/**
 * The app-update prompt AppActivityResponse may carry: a forced update blocks the app until it is
 * installed, a flexible one can be put off.
 */
data class UpdateType(
    val isForced: Boolean = false,
    val isFlexible: Boolean = false
)
