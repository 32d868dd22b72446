/*
 * Forwards each MeditationScreenEvents value to MeditationViewModel.onEvent. The Any? receiver is
 * cast on every call and must be a MeditationViewModel.
 */
package level.game.utils


import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel

internal class MeditationEventReference(private val receiver: Any?) : Function1<MeditationScreenEvents, Unit> {
    override fun invoke(p0: MeditationScreenEvents) {
        (this.receiver as MeditationViewModel).onEvent(p0)
    }
}
