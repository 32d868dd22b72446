/*
 * Holds an empty lambda for callers that need a parameterless callback.
 */
package level.game.level_core.components

private val animatedTextNoOp1: () -> Unit = {}
