/*
 * Empty parameterless callback whose invocation performs no work at all.
 */
package level.game.level_core.components

private val apiLoaderNoOp1: () -> Unit = {}
