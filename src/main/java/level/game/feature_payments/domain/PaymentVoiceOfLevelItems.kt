package level.game.feature_payments.domain

import level.game.feature_course_ad.data.CourseTestimonial

/**
 * A testimonial on the payment page (GET v1/getTestimonials): the same avatar, name, rating,
 * review and summary as the course page's testimonials.
 */
typealias PaymentVoiceOfLevelItems = CourseTestimonial
