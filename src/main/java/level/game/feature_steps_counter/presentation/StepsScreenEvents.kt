/*
 * Events the steps screen sends its view model: select a day, load step data, or set a target.
 */
package level.game.feature_steps_counter.presentation

interface StepsScreenEvents {

    data class SelectDay(val date: Long) : StepsScreenEvents

    data object LoadDataSteps : StepsScreenEvents

    data class SetTargetSteps(val targetSteps: Int) : StepsScreenEvents
}
