package level.game.feature_onboarding.presentation

import kotlin.jvm.internal.FunctionReferenceImpl
import level.game.feature_onboarding.events.OnboardingEvents

/**
 * Bound function reference to [OnboardingViewModel.onEvent].
 *
 * @param receiver The ViewModel instance the events are forwarded to.
 */
private class OnEventReference(
    receiver: Any
) : FunctionReferenceImpl(1, receiver, OnboardingViewModel::class.java, "onEvent", "onEvent(Llevel/game/feature_onboarding/events/OnboardingEvents;)V", 0), (OnboardingEvents) -> Unit {
    /**
     * The receiver is cast back to the ViewModel, so any other receiver throws ClassCastException.
     */
    override fun invoke(events: OnboardingEvents) {
        (this.receiver as OnboardingViewModel).onEvent(events)
    }
}
