package level.game.utils

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

import level.game.feature_journey.events.JourneyEvent
import level.game.feature_journey.presentation.JourneyViewModel

/**
 * Acts as a function reference bound to one JourneyViewModel with arity 1. It forwards each
 * JourneyEvent to onEvent.
 */
class JourneyEventHandler(
    journeyViewModel: JourneyViewModel,
) : FunctionReferenceImpl(
        1,
        journeyViewModel,
        JourneyViewModel::class.java,
        "onEvent",
        "onEvent(Llevel/game/feature_journey/events/JourneyEvent;)V",
        0,
    ),
    Function1<JourneyEvent, Unit> {
    /**
     * Casts the bound receiver back to JourneyViewModel.
     */
    override fun invoke(p0: JourneyEvent) {
        (this.receiver as JourneyViewModel).onEvent(p0)
    }
}
