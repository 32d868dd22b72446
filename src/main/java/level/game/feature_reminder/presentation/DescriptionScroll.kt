/*
 * Scrolls by the float held in a mutable Ref, read when the scroll block runs.
 */
package level.game.feature_reminder.presentation

import androidx.compose.foundation.ScrollState
import kotlin.jvm.internal.Ref

internal suspend fun scrollDescription(
    scrollState: ScrollState,
    scrollToPosition: Ref.FloatRef
) {
    scrollState.scroll { scrollBy(scrollToPosition.element) }
}
