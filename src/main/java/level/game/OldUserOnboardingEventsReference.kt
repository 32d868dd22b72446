/*
 * Function object that forwards each home screen event to the held view model's
 * onOldUserOnboardingEvents.
 */
package level.game

import level.game.event.HomeScreenEvents
import level.game.ui.HomeViewModel

internal class OldUserOnboardingEventsReference(
    private val receiver: HomeViewModel,
) : Function1<HomeScreenEvents, Unit> {
    override fun invoke(p1: HomeScreenEvents) {
        receiver.onOldUserOnboardingEvents(p1)
    }
}
