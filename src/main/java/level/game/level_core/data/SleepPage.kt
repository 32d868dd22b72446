/*
 * Holds a message string and a boolean status flag as one value.
 */
package level.game.level_core.data

data class SleepPage(val message: String, val status: Boolean)
