/*
 * A notification-preferences lazy-list item that only draws one SpacerHeight5 gap.
 */
package level.game.feature_settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight5

val notificationPreferencesItem3: @Composable LazyItemScope.() -> Unit = {
    SpacerHeight5()
}
