package level.game.feature_payments.presentation

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_payments.domain.PaymentVoiceOfLevelItems

// Readers for the text states held by the payment page header.
private fun headerStateValue1(state: MutableState<String>): String = state.value

private fun headerStateValue2(state: MutableState<String>): String = state.value

private fun headerStateValue3(state: MutableState<String>): String = state.value

/**
 * Snapping row of testimonial cards. expandedTestimonial is a list index; each card gets its
 * position from indexOf, which gives the first equal item.
 */
@Composable
private fun TestimonialsSection(
    typography: Typography,
    cardWidth: Dp,
    cardHeight: Dp,
    testimonials: List<PaymentVoiceOfLevelItems>,
    onTestimonialClicked: (Int) -> Unit,
    expandedTestimonial: Int
) {
    val lazyListState = rememberLazyListState()
    // Built on the same lazyListState, so a fling ends snapped to a card.
    val flingBehavior = rememberSnapFlingBehavior(lazyListState)

    LazyRow(
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = 30.dp),
        horizontalArrangement = Arrangement.spacedBy(25.dp),
        flingBehavior = flingBehavior
    ) {
        // Each card's key is its hashCode. LazyRow requires keys to be unique, and a key lets a
        // card keep its remembered state when the list shifts.
        items(
            testimonials,
            key = { testimonial -> testimonial.hashCode() }
        ) { testimonial ->
            testimonialItem(
                testimonials = testimonials,
                typography = typography,
                cardHeight = cardHeight,
                cardWidth = cardWidth,
                expandedTestimonial = expandedTestimonial,
                onTestimonialClicked = onTestimonialClicked,
                index = testimonials.indexOf(testimonial)
            )
        }
    }
}
