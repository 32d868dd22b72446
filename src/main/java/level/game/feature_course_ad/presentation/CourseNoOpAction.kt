package level.game.feature_course_ad.presentation

/**
 * run returns at once and changes no state.
 */
class CourseNoOpAction {
    // Intentionally does nothing.
    suspend fun run() { }
}
