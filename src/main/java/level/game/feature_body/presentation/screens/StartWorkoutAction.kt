/*
 * Starts a workout by passing seven strings to the startWorkout callback. The strings come from
 * the screen state and the video URL state, with the source fixed as "Workout Details".
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.MutableState
import level.game.feature_body.presentation.states.SingleWorkoutScreenState

internal class StartWorkoutAction(
    private val startWorkout: (String, String, String, String, String, String, String) -> Unit,
    private val singleWorkoutScreenState: SingleWorkoutScreenState,
    private val videoUrl: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Name and video URL fall back to empty text when null. The other four use toString on a
        // nullable value, so missing data is passed as the text "null"; for example, an absent xp
        // gives "null".
        startWorkout(
            singleWorkoutScreenState.singleWorkoutData?.workout?.name ?: "",
            videoUrl.value ?: "",
            "Workout Details",
            singleWorkoutScreenState.singleWorkoutData?.workout?.xp.toString(),
            singleWorkoutScreenState.singleWorkoutData?.workout?.category.toString(),
            singleWorkoutScreenState.singleWorkoutData?.workout?.timeInSeconds.toString(),
            singleWorkoutScreenState.singleWorkoutData?.workout?.coachName.toString(),
        )
    }
}
