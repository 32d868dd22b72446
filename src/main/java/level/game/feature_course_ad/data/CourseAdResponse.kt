package level.game.feature_course_ad.data

/**
 * A course ad's landing page as the backend gives it for the ad's name: the course, its banner
 * texts, FAQ and testimonials.
 */
data class CourseAdResponse(
    val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val bannerData: BannerData? = null,
    val faqs: List<Faq> = emptyList(),
    val testimonials: List<CourseTestimonial> = emptyList(),
)
