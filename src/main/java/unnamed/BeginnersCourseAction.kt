/*
 * Builds an ActivityResponse from a course id string, with id 0 and order 2, and passes it to
 * navigateToActivity with false and "Beginners Course".
 */
package unnamed

import level.game.level_core.domain.ActivityResponse

internal class BeginnersCourseAction(
    private val navigateToActivity: (Boolean, ActivityResponse, String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        navigateToActivity(
            false,
            ActivityResponse(
                courseId = p1.toInt(),
                id = 0,
                order = 2,
                itemType = null
            ),
            "Beginners Course"
        )
    }
}
