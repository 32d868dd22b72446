/*
 * Exercises CoachViewModel, built through the inherited viewModel helper, in three steps: the
 * coach list, then the first coach's details, then leaving the details page. Every step sends an
 * event and then waits with the inherited awaitUntil, because the state changes after onEvent
 * returns. The last step checks two things: the callback reports success, and the Robolectric
 * shadow of the system AlarmManager holds at least one scheduled alarm.
 */
package level.game.feature_coaches.presentation

import android.app.AlarmManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J24: the coach list, a coach's details and the coach reminder, through the view model Hilt makes. */
@RunWith(AndroidJUnit4::class)
class CoachViewModelTest : BackendViewModelTest() {
    @Test
    fun coachListDetailsAndReminder() {
        val viewModel = viewModel(CoachViewModel::class.java)
        // Holds the state object, not a snapshot; every .value read below sees the latest state.
        val state = viewModel.coachScreenState

        viewModel.onEvent(CoachScreenEvents.LoadCoachList)
        awaitUntil("the view model's state") { state.value.coaches.isNotEmpty() }
        assertEquals(listOf("Asha Rao", "Dev Mehta"), state.value.coaches.map { it.name })

        // Uses the id of the first listed coach, converted to a string as the event takes it.
        viewModel.onEvent(CoachScreenEvents.LoadCoachDetails(state.value.coaches.first().id.toString()))
        // Both fields are awaited, because the reminder step below relies on the most performed
        // activity.
        awaitUntil("the view model's state") { state.value.currentCoachDetails != null && state.value.mostPerformedCoachActivity != null }
        assertEquals("Asha Rao", state.value.currentCoachDetails!!.coach.name)
        // single() fails the test unless exactly one series is present.
        val series = state.value.coachSeriesItems.single()
        assertEquals(100, series.seriesId)
        assertEquals(2, series.totalActivities)
        // Checks both the order and the full set of the coach's activity ids.
        assertEquals(listOf(1, 2, 3, 4, 11, 12, 13), state.value.currentCoachDetails!!.activities.map { it.id })

        // Leaving the coach's page saves a coach reminder for the most played activity and sets its alarm.
        var scheduled: Boolean? = null
        // The callback's Boolean stays null until it is called, so null means "not reported yet".
        viewModel.onEvent(CoachScreenEvents.BackPressedFromCoachDetails { scheduled = it })
        // Shadowing the app context's AlarmManager exposes scheduledAlarms for inspection.
        val alarms = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(AlarmManager::class.java))
        awaitUntil("the view model's state") { scheduled != null && alarms.scheduledAlarms.isNotEmpty() }
        assertEquals(true, scheduled)
        assertTrue(alarms.scheduledAlarms.isNotEmpty())
    }
}
