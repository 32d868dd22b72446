/*
 * Function object that forwards each received string, unchanged, to the wrapped callback.
 */
package level.game.utils

/**
 * Course ad skipped action
 */
internal class CourseAdSkippedHandler(
    private val onCourseAdSkipped: (String) -> Unit
) : (String) -> Unit {
    
    override fun invoke(it: String) {
        onCourseAdSkipped(it)
    }
}
