/*
 * Parameterless callback with an empty body, so calling it does nothing.
 */
package level.game.level_core.components

private val bottomPlayerNoOp1: () -> Unit = { }
