/*
 * Writes step samples into Google Fit's history client, then has StepsViewModel load its week and
 * checks the daily totals, the day selection and the stored target. The first ActivityScenario
 * does the loading and the changes. The second makes a new view model in a new activity, to show
 * that the target outlives the first view model. The private awaitUntil idles the main looper
 * between polls, so work posted there can run while the test waits.
 */
package level.game.feature_steps_counter.presentation

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import androidx.test.core.app.ApplicationProvider
import java.util.Calendar
import java.util.concurrent.TimeUnit
import level.game.utils.HiltPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J19: the week's steps come from Google Fit's history by day, a day can be selected, and the target is stored. */
@RunWith(AndroidJUnit4::class)
class StepsViewModelTest {

    @Test
    fun weekFromFitSelectedDayAndTarget() {
        ActivityScenario.launch(HiltPreviewActivity::class.java).use { scenario ->
            val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.timeInMillis
            val hour = TimeUnit.HOURS.toMillis(1)
            val day = TimeUnit.DAYS.toMillis(1)
            // Samples: 1200 at 01:00 today and 300 at 05:00, 4000 at 01:00 two days back, and 9000
            // thirty days back. Only hour and minute of today are zeroed; seconds and milliseconds
            // keep their current values.
            Fitness.getHistoryClient(ApplicationProvider.getApplicationContext()).insertData(
                DataSet(DataType.TYPE_STEP_COUNT_DELTA, listOf(today + hour to 1200, today + 5 * hour to 300, today - 2 * day + hour to 4000, today - 30 * day to 9000).map { (start, steps) ->
                    DataPoint.builder(DataType.TYPE_STEP_COUNT_DELTA).setField(Field.FIELD_STEPS, steps)
                        .setTimeInterval(start, start + 60_000, TimeUnit.MILLISECONDS).build()
                })
            )
            lateinit var viewModel: StepsViewModel
            scenario.onActivity { viewModel = ViewModelProvider(it)[StepsViewModel::class.java] }
            viewModel.onEvent(StepsScreenEvents.LoadDataSteps)
            awaitUntil { viewModel.stepsState.value.weeklyStepsData != null }
            val state = viewModel.stepsState.value
            assertEquals(7, state.weeklyStepsData!!.size)
            // 5500 = 1200 + 300 + 4000; the 9000 from thirty days back falls outside the seven
            // days.
            assertEquals(5500, state.totalSteps)
            // The day selected after loading holds today's 1200 + 300 = 1500.
            assertEquals(1500, state.currentSelectedDayData!!.steps)

            // Index 4 is the day holding the 4000 steps. The assertion right after runs with no
            // wait, so the selection is already in the state when onEvent returns.
            viewModel.onEvent(StepsScreenEvents.SelectDay(state.weeklyStepsData!![4].date))
            assertEquals(4000, viewModel.stepsState.value.currentSelectedDayData!!.steps)

            viewModel.onEvent(StepsScreenEvents.SetTargetSteps(8000))
            assertEquals(8000, viewModel.stepsState.value.targetSteps)
        }
        // A new activity has its own ViewModelStore, so this view model is new and its 8000 target
        // must have been read from storage.
        ActivityScenario.launch(HiltPreviewActivity::class.java).use { scenario ->
            scenario.onActivity { assertEquals(8000, ViewModelProvider(it)[StepsViewModel::class.java].stepsState.value.targetSteps) }
        }
    }

    /**
     * Polls for up to 60 seconds, running the main looper's pending tasks and sleeping 20 ms
     * between checks. On timeout, check throws an IllegalStateException with "timed out".
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
