/*
 * Accepts a category string and does nothing with it when called.
 */
package level.game.level_core.components

private val categoriesSectionNoOp1: (String) -> Unit = { category -> }
