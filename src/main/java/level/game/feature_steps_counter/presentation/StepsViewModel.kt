/*
 * Keeps the steps screen in one StateFlow seeded with the stored daily target. LoadDataSteps
 * fetches seven daily totals ending today from StepsRepo and derives the week total, today and the
 * selected day from them. SelectDay only picks among the loaded days, and SetTargetSteps writes
 * the target both to DataPreferencesManager and to the state.
 */
package level.game.feature_steps_counter.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_steps_counter.domain.StepsRepo
import level.game.level_core.data.DataPreferencesManager

/**
 * The steps screen: the last seven days from Google Fit, the selected day and the daily target.
 */
@HiltViewModel
class StepsViewModel @Inject constructor(
    private val stepsRepo: StepsRepo,
    private val dataPreferencesManager: DataPreferencesManager
) : ViewModel() {
    private val _stepsState = MutableStateFlow(StepsState(targetSteps = dataPreferencesManager.stepsTargetCount))
    val stepsState: StateFlow<StepsState> = _stepsState.asStateFlow()

    fun hasPermission(): Boolean = stepsRepo.hasPermission()

    /**
     * SelectDay with a date that is not in the loaded week, or sent before any load, keeps the
     * current selection.
     */
    fun onEvent(event: StepsScreenEvents) {
        when (event) {
            is StepsScreenEvents.LoadDataSteps -> viewModelScope.launch {
                // Loading is set before the request and cleared only in the update after the week
                // arrives.
                _stepsState.update { it.copy(isLoading = true) }
                // The start is six days back from now (DAYS - 1), so the seven days are today and
                // the six before it. The time of day is kept and not reset to midnight.
                val weekStart = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -(DAYS - 1)) }.timeInMillis
                val week = stepsRepo.getDailySteps(weekStart, DAYS)
                _stepsState.update { state ->
                    val today = week.last()
                    // A day selected before the reload stays selected if its date is in the new
                    // week. Otherwise, as on the first load when nothing is selected, today is
                    // selected.
                    state.copy(
                        isLoading = false,
                        weeklyStepsData = week,
                        totalSteps = week.sumOf { it.steps },
                        dailyStepsData = today,
                        currentSelectedDayData = week.firstOrNull { it.date == state.currentSelectedDayData?.date } ?: today
                    )
                }
            }

            is StepsScreenEvents.SelectDay -> _stepsState.update { state ->
                state.copy(currentSelectedDayData = state.weeklyStepsData?.firstOrNull { it.date == event.date } ?: state.currentSelectedDayData)
            }

            is StepsScreenEvents.SetTargetSteps -> {
                // Saved to preferences first so the target outlives this view model, then copied
                // into the state so the screen updates now.
                dataPreferencesManager.stepsTargetCount = event.targetSteps
                _stepsState.update { it.copy(targetSteps = event.targetSteps) }
            }
        }
    }

    private companion object {
        const val DAYS = 7
    }
}
