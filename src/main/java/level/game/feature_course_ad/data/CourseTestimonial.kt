/*
 * Holds one testimonial: reviewer name, integer rating, review text, summary and avatar image.
 */
package level.game.feature_course_ad.data

data class CourseTestimonial(
    val avatarImage: CourseTestimonialAvatarImage,
    val name: String,
    val rating: Int,
    val review: String,
    val summary: String
)
