/*
 * Watches the course param and the app-open count together. After both stay unchanged for 1.5
 * seconds, it either loads course display data or clears the course ad state.
 */
package level.game.ui

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update

internal class CourseParamTracking(
    private val viewModel: HomeViewModel
) {
    suspend fun run() {
        combine(
            viewModel.updateCourseParam(),
            viewModel.updateAppOpenCount()
        ) { courseParam, appOpenCount ->
            combineCourseParam(courseParam, appOpenCount)
        }.debounce(1500).collect { combinedParams ->
            val deepLinkPath = combinedParams.split(",")[0]
            // Splits the combined value back into its two parts, so "abc,2" gives path "abc" and
            // count 2.
            val appOpenCount = combinedParams.split(",")[1].toInt()
            // A non-empty path with a count from 0 to 3 takes this branch. The else branch
            // therefore handles only an empty path or a count of 4 or more.
            if (deepLinkPath.isNotEmpty() && appOpenCount >= 0 && appOpenCount < 4) {
                viewModel.getCourseDisplayData(deepLinkPath)

            } else if (deepLinkPath.isEmpty() || appOpenCount >= 3) {
                viewModel._homeScreenState.update { state ->
                    state.copy(
                        courseDisplayData = null,
                        courseAdParam = "",
                    )
                }
                viewModel.dataPreferencesManager.courseAdParam = ""
            }
        }
    }
}
