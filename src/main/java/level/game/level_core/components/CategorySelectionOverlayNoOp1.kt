/*
 * Empty parameterless lambda; calling it performs no work and returns Unit.
 */
package level.game.level_core.components

private val categorySelectionOverlayNoOp1: () -> Unit = {}
