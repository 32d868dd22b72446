/*
 * Accepts a year-month and a set of dates, then ignores both.
 */
package level.game.level_core.components

import java.time.LocalDate
import java.time.YearMonth

private val calenderDateSpannerNoOp1: (YearMonth, Set<LocalDate>) -> Unit = { _, _ -> }
