/*
 * Logs a click analytics event carrying the tapped date, then forwards that date as a SelectDay
 * event.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.data.EventHelper

internal class DaysRowSectionDayClick(
    private val eventHelper: EventHelper,
    private val onEvent: (StepsScreenEvents) -> Unit
) : (Long) -> Unit {

    override fun invoke(date: Long) {
        // The date is sent as its Long string form.
        eventHelper.buttonClickedEvent(
            "Date",
            "Step Tracker",
            date.toString()
        )
        onEvent(StepsScreenEvents.SelectDay(date))
    }
}
