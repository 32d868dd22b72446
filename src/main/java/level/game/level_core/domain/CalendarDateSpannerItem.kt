/*
 * Pairs a LocalDate with a Boolean isCurrentMonth flag.
 */
package level.game.level_core.domain

import java.time.LocalDate

data class CalendarDateSpannerItem(
    val date: LocalDate,
    val isCurrentMonth: Boolean
)
