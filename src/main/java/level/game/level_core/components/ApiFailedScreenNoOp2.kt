/*
 * Another empty parameterless callback; calling it changes nothing and returns Unit.
 */
package level.game.level_core.components

private val apiFailedScreenNoOp2: () -> Unit = {}
