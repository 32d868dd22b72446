/*
 * Returns the constant 1.0f on every call, ignoring all state.
 */
package level.game.level_core.components

private val circularProgressFull2: () -> Float = { 1.0f }
