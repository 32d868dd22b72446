/*
 * Immutable snapshot of the steps screen, whose defaults describe a state that is not loading and
 * holds no data yet.
 */
package level.game.feature_steps_counter.presentation

import level.game.feature_steps_counter.data.DailyStepsData

data class StepsState(
    val isLoading: Boolean = false,
    val weeklyStepsData: List<DailyStepsData>? = null,
    val totalSteps: Int = 0,
    val dailyStepsData: DailyStepsData = DailyStepsData(0, 0, 0.0f, 0, 0L, ""),
    val currentSelectedDayData: DailyStepsData? = null,
    val targetSteps: Int = 0
)
