/*
 * Wraps MeditationViewModel.onCheckFavourites as an (ActivityResponse) -> Unit function. The Any?
 * receiver is cast on every call and must be a MeditationViewModel.
 */
package level.game.utils


import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

internal class MeditationOnCheckFavourites(private val receiver: Any?) : Function1<ActivityResponse, Unit> {
    override fun invoke(p0: ActivityResponse) {
        (this.receiver as MeditationViewModel).onCheckFavourites(p0)
    }
}
