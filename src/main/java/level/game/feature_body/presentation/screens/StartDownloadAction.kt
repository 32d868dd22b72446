/*
 * Returns a lambda that sends a StartDownloadImmediately event with the captured context and
 * series item to onEvent, rather than downloading directly.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.domain.ActivityResponse

internal fun StartDownloadAction(
    onEvent: (BodySectionEvents) -> Unit,
    context: Context,
    seriesItem: ActivityResponse,
) = {
    onEvent(
        BodySectionEvents.StartDownloadImmediately(
            context,
            seriesItem
        )
    )
}
