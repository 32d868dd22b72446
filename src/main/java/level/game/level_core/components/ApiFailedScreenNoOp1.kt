/*
 * Holds an empty parameterless callback; invoking it has no effect.
 */
package level.game.level_core.components

private val apiFailedScreenNoOp1: () -> Unit = {}
