package level.game.level_core.components

/**
 * Ignores its argument and has no effect.
 */
private fun LevelScaffoldWithoutFadeNoOp(it: String) {
   //Do nothing here
}
