/*
 * Holds a parameterless lambda whose body is empty, producing no effect.
 */
package level.game.level_core.components

private val bottomPlayerNoOp3: () -> Unit = { }
