/*
 * Holds the widget's streak state: the current streak, flags keyed by date string, and a recovery
 * count.
 */
package level.game.level_core.data

data class WidgetData(val currentStreak:Int,val dates:Map<String,Boolean>,val recoveries:Int)
