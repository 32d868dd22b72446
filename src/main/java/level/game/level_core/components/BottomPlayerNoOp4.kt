/*
 * Empty parameterless callback; each call returns immediately without side effects.
 */
package level.game.level_core.components

private val bottomPlayerNoOp4: () -> Unit = { }
