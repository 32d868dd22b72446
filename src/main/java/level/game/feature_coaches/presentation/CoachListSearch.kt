package level.game.feature_coaches.presentation

import level.game.level_core.data.CoachListResponseItem

/** True when the coach's name contains the query, ignoring case. */
fun CoachListResponseItem.doesMatchSearchQuery(query: String): Boolean = name.contains(query.trim(), ignoreCase = true)
