/*
 * Empty callback taking no arguments; invoking it only returns Unit.
 */
package level.game.level_core.components

private val bottomPlayerNoOp2: () -> Unit = { }
