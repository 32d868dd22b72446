/*
 * Forwards a tapped day's date as a SelectDay event without logging any analytics event.
 */
package level.game.feature_steps_counter.presentation

internal class DaysRowSectionDaySelect(
    private val onEvent: (StepsScreenEvents) -> Unit
) : (Long) -> Unit {

    override fun invoke(date: Long) {
        onEvent(StepsScreenEvents.SelectDay(date))
    }
}
