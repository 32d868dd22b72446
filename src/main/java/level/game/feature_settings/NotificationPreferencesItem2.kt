/*
 * A notification-preferences lazy-list item that only draws one SpacerHeight40 gap.
 */
package level.game.feature_settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight40

val notificationPreferencesItem2: @Composable LazyItemScope.() -> Unit = {
    SpacerHeight40()
}
