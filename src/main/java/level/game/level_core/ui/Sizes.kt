/*
 * Rounded corner shapes for cards and the explore tab row; explore and activity cards share a 15
 * dp radius.
 */
package level.game.level_core.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

val ExploreCardsShape = RoundedCornerShape(15.dp)
val TodayTryTheseActivityCardShape = RoundedCornerShape(8.dp)
val ActivityCardShape = RoundedCornerShape(15.dp)
val ExploreTabRowShape = RoundedCornerShape(25.dp)
