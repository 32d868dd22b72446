/*
 * Runs a zero-argument action that replaces any course ad details screen on the back stack with a
 * fresh one, doing the navigation on the main dispatcher.
 */
package level.game.feature_course_ad.presentation

import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import level.game.level_core.constants.Screens

internal class LaunchNavigateToCourseAdDetails(
    private val coroutineScope: CoroutineScope,
    private val navController: NavHostController
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        this.coroutineScope.launch {
            // Navigation calls must run on the main thread, so a Main-dispatched coroutine is
            // launched here.
            CoroutineScope(Dispatchers.Main).launch {
                // This removes the newest course ad details entry, if any, so a second copy does
                // not pile up.
                navController.popBackStack<Screens.CourseAdDetailsScreen>(inclusive = true, saveState = false)
                navController.navigate(Screens.CourseAdDetailsScreen("CourseDetailsScreen"))
            }
        }
    }
}
