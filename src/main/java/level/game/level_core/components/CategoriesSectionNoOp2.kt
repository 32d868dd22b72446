/*
 * Parameterless callback with an empty body, so invoking it has no effect.
 */
package level.game.level_core.components

private val categoriesSectionNoOp2: () -> Unit = { }
