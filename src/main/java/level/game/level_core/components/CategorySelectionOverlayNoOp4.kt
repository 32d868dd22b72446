/*
 * Holds a callback taking no arguments whose body does nothing.
 */
package level.game.level_core.components

private val categorySelectionOverlayNoOp4: () -> Unit = { }
