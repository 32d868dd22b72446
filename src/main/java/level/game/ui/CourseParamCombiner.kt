/*
 * Joins a course param and an app-open count with a comma.
 */
package level.game.ui

internal suspend fun combineCourseParam(
    courseParam: String,
    appOpenCount: Int
): String {
   return  "$courseParam,$appOpenCount"
}
