/*
 * Stores each emitted product details in the page state, replacing the previous value so the
 * latest emission wins.
 */
package level.game.feature_course_ad.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.feature_course_ad.data.CourseProductDetails

class ProductDetailsCollector(
    private val viewModel: CourseViewModel,
) : FlowCollector<CourseProductDetails> {
    override suspend fun emit(value: CourseProductDetails) {
        viewModel._coursePageState.update { curState ->
            curState.copy(
                courseProductDetails = value
            )
        }
    }
}
