/*
 * Feeds payment failure signals to PaymentFailureCollector, suspending until that flow completes.
 */
package level.game.feature_course_ad.presentation

class PaymentFailureWatcher(
    private val viewModel: CourseViewModel,
) {
    suspend fun run() {
        viewModel.coursePaymentHandler.hasPaymentFailed().collect(
            PaymentFailureCollector(viewModel)
        )
    }
}
