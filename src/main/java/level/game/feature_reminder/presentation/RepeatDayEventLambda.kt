/*
 * Wraps a chosen repeat-day string in an OnAlarmRepeatDaySelected event and forwards it to
 * onEvents.
 */
package level.game.feature_reminder.presentation

internal class RepeatDayEventLambda(
    private val onEvents: (SetReminderEvents) -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        onEvents(
            SetReminderEvents.OnAlarmRepeatDaySelected(alarmRepeatDays = it)
        )
    }
}
