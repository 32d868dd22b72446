/*
 * A notification-preferences lazy-list item made only of spacers, named for heights 60, 60 and 20,
 * stacked as a gap.
 */
package level.game.feature_settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight60

val notificationPreferencesItem1: @Composable LazyItemScope.() -> Unit = {
    SpacerHeight60()
    SpacerHeight60()
    SpacerHeight20()
}
