/*
 * Starts the annual plan purchase, then collects new purchase details.
 */
package level.game.feature_course_ad.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

class OnBuyPaymentFlow(
    private val viewModel: CourseViewModel,
    private val event: CoursePageEvents,
) {
    suspend fun run() {
        // The offer id falls back to "" if product details never loaded.
        viewModel.coursePaymentHandler.launchPaymentFlow(
            (event as CoursePageEvents.OnBuyClicked).activity,
            "level.game.annual",
            viewModel._coursePageState.value.courseProductDetails?.offerId ?: "",
        )
        // distinctUntilChanged hands PurchaseCollector only details that differ from the previous
        // ones.
        viewModel.coursePaymentHandler.getNewPurchaseDetails()
            .distinctUntilChanged()
            .collect(PurchaseCollector(viewModel))
    }
}
