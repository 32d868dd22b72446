package level.game.level_core.data

/**
 * The app-update prompt AppActivityResponse may carry. No code in the tree reads a field of it yet, so it declares none.
 */
class UpdateType
