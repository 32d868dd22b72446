/*
 * Takes a single date argument and discards it without any action.
 */
package level.game.level_core.components

import java.time.LocalDate

private val calenderDateSpannerNoOp2: (LocalDate) -> Unit = { date -> }
