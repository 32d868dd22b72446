/*
 * Adds one card per testimonial in the page state to a lazy list. The shared testimonialIndex
 * holds the selected position, and each card compares it with its own position. Clicking a card
 * stores that position and sets isReviewExpanded to true.
 */
package level.game.feature_course_ad.presentation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class TestimonialRowContent(
    private val coursePageState: CoursePageState,
    private val typography: Typography,
    private val testimonialIndex: MutableIntState,
    private val isReviewExpanded: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // The list is read once here for the count and per-item lookup, while selection positions
        // are looked up again with indexOf, which matches by equality.
        val testimonials = coursePageState.testimonial
        // If indexOf cannot find a testimonial, it is treated as position 0 for selection. Equal
        // duplicates all resolve to the first matching position.
        lazyListScope.items(
            count = testimonials.size,
            contentType = { null },
            itemContent = { index ->
                val testimonial = testimonials[index]
                TestimonialCard(
                    imageUrl = testimonial.avatarImage.url,
                    name = testimonial.name,
                    rating = testimonial.rating,
                    review = testimonial.review,
                    typography = typography,
                    isSelected = testimonialIndex.intValue == coursePageState.testimonial.indexOf(
                        testimonial
                    ).coerceAtLeast(0),
                    onClick = {
                        testimonialIndex.intValue =
                            coursePageState.testimonial.indexOf(testimonial)
                        isReviewExpanded.value = true
                    }
                )
            },
        )
    }
}
