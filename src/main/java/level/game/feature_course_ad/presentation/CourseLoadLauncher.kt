/*
 * Runs a fresh CourseLoader in the caller's scope and returns its Job, so the caller can cancel
 * the load.
 */
package level.game.feature_course_ad.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CourseLoadLauncher(
    private val viewModel: CourseViewModel,
    private val event: CoursePageEvents,
) {
    fun launchIn(scope: CoroutineScope): Job {
        return scope.launch {
            CourseLoader(viewModel, event).run()
        }
    }
}
