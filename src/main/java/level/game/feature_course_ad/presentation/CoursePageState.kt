/*
 * Holds the immutable state of the course ad page: testimonials, course and product details,
 * playback and loading flags, plan price, purchase status and course id. The defaults describe an
 * empty, idle and unpurchased page.
 */
package level.game.feature_course_ad.presentation

import kotlin.collections.emptyList
import level.game.feature_course_ad.data.CourseAdResponse
import level.game.feature_course_ad.data.CourseProductDetails
import level.game.feature_course_ad.data.CourseTestimonial
import level.game.level_core.data.PaymentProcessor

/**
 * Because this is a data class, updates go through copy and produce a new instance, and equality
 * compares all ten fields.
 */
data class CoursePageState(
    val testimonial: List<CourseTestimonial> = emptyList(),
    val courseDetails: CourseAdResponse? = null,
    val isPlaying: Boolean = false,
    val isLoadingCourseAd: Boolean = false,
    val courseProductDetails: CourseProductDetails? = null,
    val yearlyPlanPrice: String = "",
    val purchaseState: PaymentProcessor.ProductState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED,
    val inProcess: Boolean = false,
    val hasAudioStarted: Boolean = false,
    val courseId: String = ""
)
