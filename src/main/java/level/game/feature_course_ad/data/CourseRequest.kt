/*
 * Carries a single ad name as the body of a course request.
 */
package level.game.feature_course_ad.data

data class CourseRequest(
    val adsName: String
)
