package level.game.utils

import kotlin.jvm.internal.FunctionReferenceImpl

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel

/**
 * Binds MeditationViewModel.onEvent as a one-argument function. The receiver must be a
 * MeditationViewModel, or invoke throws.
 */
internal class MeditationEventReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, MeditationViewModel::class.java, "onEvent", "onEvent(Llevel/game/feature_mind/presentation/states/MeditationScreenEvents;)V", 0), Function1<MeditationScreenEvents, Unit> {
    override fun invoke(p0: MeditationScreenEvents) {
        (this.receiver as MeditationViewModel).onEvent(p0)
    }
}
