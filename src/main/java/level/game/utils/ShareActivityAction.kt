/*
 * Callable wrapper that can be passed around as a context-and-activity function and forwards both
 * to the view model's onShareActivity.
 */
package level.game.utils

import android.content.Context
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

class ShareActivityAction(private  val meditationViewModel: MeditationViewModel) {

      operator fun invoke(
        context:Context,
        activity:ActivityResponse
    ){

        meditationViewModel.onShareActivity(
            context, activity
        )
    }



}
