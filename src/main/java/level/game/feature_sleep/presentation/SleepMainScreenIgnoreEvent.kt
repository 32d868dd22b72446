/*
 * Event handler that drops every SleepEvents value passed to it unhandled.
 */
package level.game.feature_sleep.presentation

object SleepMainScreenIgnoreEvent : (SleepEvents) -> Unit {
    override fun invoke(event: SleepEvents) = Unit
}
