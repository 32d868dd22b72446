/*
 * Turns a like tap on a workout into a like-toggle event for the view model, with a toast callback
 * that shows the result message.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.domain.ActivityResponse

class LikeWorkoutClick(
    private val viewModel: BodySectionViewModel
) : (Context,ActivityResponse) -> Unit {
    override fun invoke(context: Context, item: ActivityResponse) {
        // The id is sent as a string, and the flag is always true here.
        viewModel.onEvent(
            BodySectionEvents.OnSeriesItemLikeToggled(
                item.id.toString(),
                true,
                ShowToastOnLikeResult(context)
            )
        )
    }
}
