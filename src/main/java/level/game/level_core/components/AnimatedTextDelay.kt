/*
 * Maps any input integer to a fixed 500, ignoring the argument.
 */
package level.game.level_core.components

private val animatedTextDelay: (Int) -> Int = { 500 }
