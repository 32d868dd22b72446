/*
 * Describes a testimonial avatar image by its URL, file metadata, pixel dimensions and integer
 * size.
 */
package level.game.feature_course_ad.data

data class CourseTestimonialAvatarImage(
    val contentType: String,
    val description: String,
    val fileName: String,
    val height: Int,
    val size: Int,
    val title: String,
    val url: String,
    val width: Int
)
