/*
 * Seven-string callback for a downloaded workout: it logs a start activity event built from its
 * arguments, then navigates to the offline workout screen using the workout held in the current
 * screen state. The event is sent even when no workout is loaded, and in that case no navigation
 * happens.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import java.util.concurrent.TimeUnit
import level.game.feature_body.presentation.states.SingleWorkoutScreenState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class DownloadsNavigation143(
    private val eventHelper: EventHelper,
    private val workoutDetailsState: State<SingleWorkoutScreenState>,
    private val navController: NavHostController
):(String,String,String,String,String,String,String)->Unit {
    override fun invoke(
        title: String,
        videoUrl: String,
        imFrom: String,
        activityId: String,
        category: String,
        time: String,
        coachName:String
    ) {
        // The time argument is read as seconds and reported as whole minutes, truncated: "300"
        // gives "5" and "90" gives "1"; any other non-numeric text makes toLong throw.
        eventHelper.activityEvent(
            coachName,
            "Workout",
            EventHelper.ActivityAction.Start,
            "My Download",
            "Workout",
            activityId,
            title,
            videoUrl,
            category,
            // a missing duration arrives as the text "null"
            TimeUnit.SECONDS.toMinutes(if(time == "null") 0 else time.toLong())
                .toString(),
            "",
            ""
        )
        // Id, xp and name come from the state rather than the activityId or title arguments; only
        // videoUrl and category come from the arguments.
        workoutDetailsState.value.singleWorkoutData?.workout?.let { workout ->
            navController.safeNavigate(
                Screens.OfflineWorkoutParent(
                    workout.id.toString(),
                    workout.xp.toString(),
                    workout.name ?: "",
                    videoUrl,
                    true,
                    "My Downloads",
                    "Workout Details",
                    category
                )
            )
        }
    }
}
