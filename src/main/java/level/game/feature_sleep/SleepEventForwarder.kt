/*
 * Exposes SleepViewModel.onEvent as a plain function value, passing each event straight to the
 * view model unchanged.
 */
package level.game.feature_sleep

import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel

internal class SleepEventForwarder(private val receiver: SleepViewModel) : (SleepEvents) -> Unit {
    override fun invoke(p1: SleepEvents) = receiver::onEvent.invoke(p1)
}
