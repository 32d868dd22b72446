/*
 * Wraps a list of ActivityResponse items as a single value.
 */
package level.game.level_core.domain

data class Meditations(val list: List<ActivityResponse>)
