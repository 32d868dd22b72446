/*
 * Fetches course ad info for the LoadCourseDetails event, then fills the view model's page state,
 * banner and yearly plan price in that order, suspending until the price flow ends.
 */
package level.game.feature_course_ad.presentation

import kotlinx.coroutines.flow.update
import level.game.feature_course_ad.data.CourseRequest
import level.game.level_core.networking.Status

class CourseLoader(
    private val viewModel: CourseViewModel,
    private val event: CoursePageEvents,
) {
    suspend fun run() {
        val jwt = viewModel.jwtBuilder.createJwt(
            mapOf("user_id" to "00000000-0000-0000-0000-000000000000")
        )
        // The cast throws ClassCastException unless the event is LoadCourseDetails; it also
        // smart-casts event for the courseId read further down.
        val response = viewModel.courseRepo.getCourseAdInfo(
            jwt = jwt, request = CourseRequest(
                adsName = (event as CoursePageEvents.LoadCourseDetails).courseId
            )
        )
        // Any other status, or SUCCESS with null data, leaves all state untouched.
        if (response.status == Status.SUCCESS) {
            val data = response.data ?: return
            viewModel._coursePageState.update { curState ->
                curState.copy(
                    courseDetails = data
                )
            }
            val bannerImage = data.bannerData
            if (bannerImage != null) {
                viewModel._bannerData.update { bannerImage }
            }
            val offerToken = viewModel.coursePaymentHandler.getOfferToken()
            viewModel._coursePageState.update { curState ->
                curState.copy(
                    courseId = event.courseId
                )
            }
            // A null flow skips the price; otherwise each emitted product details replaces the
            // stored ones.
            viewModel.coursePaymentHandler.getYearlyPlanPrice(
                "level.game.annual",
                offerToken.second
            )?.collect(ProductDetailsCollector(viewModel))
        }
    }
}
