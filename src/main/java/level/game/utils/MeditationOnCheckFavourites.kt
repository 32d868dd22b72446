package level.game.utils

import kotlin.jvm.internal.FunctionReferenceImpl

import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

/**
 * Binds MeditationViewModel.onCheckFavourites as a one-argument function. The receiver must be a
 * MeditationViewModel, or invoke throws ClassCastException.
 */
internal class MeditationOnCheckFavourites(receiver: Any?) : FunctionReferenceImpl(1, receiver, MeditationViewModel::class.java, "onCheckFavourites", "onCheckFavourites(Llevel/game/level_core/domain/ActivityResponse;)V", 0), Function1<ActivityResponse, Unit> {
    override fun invoke(p0: ActivityResponse) {
        (this.receiver as MeditationViewModel).onCheckFavourites(p0)
    }
}
