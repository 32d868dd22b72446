/*
 * Drop-down like handler that sends a like-toggle event for the captured series item through the
 * event sink.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.domain.ActivityResponse

internal class LikeSeriesItemHandler(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val seriesItem: ActivityResponse,
    private val context: Context,
) : (ActivityResponse) -> Unit {
    /**
     * The argument is ignored, and isDropDown is always true.
     */
    override fun invoke(it: ActivityResponse) {
        // The id is the captured item's id as a string, and any error message reaches the user
        // through a ToastErrorHandler bound to the stored context.
        onEvent(
            BodySectionEvents.OnSeriesItemLikeToggled(
                activityId = seriesItem.id.toString(),
                isDropDown = true,
                showToast = ToastErrorHandler(context)
            )
        )
    }
}
