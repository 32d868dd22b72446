/*
 * Wraps the view model's favourite check as a one-argument function, so a screen can take it as a
 * callback that receives the tapped activity.
 */
package level.game.utils

import kotlin.jvm.functions.Function1

import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

internal class MeditationFavouriteAction(private val meditationViewModel: MeditationViewModel) :
    Function1<ActivityResponse, Unit> {
    override fun invoke(p1: ActivityResponse) {
        meditationViewModel.onCheckFavourites(p1)
    }
}
