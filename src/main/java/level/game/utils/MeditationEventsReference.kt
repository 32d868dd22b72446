/*
 * Forwards each meditation screen event to a MeditationViewModel held as an untyped receiver. The
 * cast throws ClassCastException if the receiver is any other type.
 */
package level.game.utils

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel

internal class MeditationEventsReference(private val receiver: Any?) : Function1<MeditationScreenEvents, Unit> {
    override fun invoke(event: MeditationScreenEvents) {
        (receiver as MeditationViewModel).onEvent(event)
    }
}
