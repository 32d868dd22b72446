/*
 * Depending on the page state when called, either sends the user on to a course or starts loading
 * the payment page content.
 */
package level.game.feature_payments

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_payments.presentation.PaymentPageEvents
import level.game.feature_payments.presentation.PaymentPageState
import level.game.feature_payments.presentation.PaymentsViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal suspend fun paymentsNavigationEffect(
    navController: NavHostController,
    viewModel: PaymentsViewModel,
    state: State<PaymentPageState>
) {
    if (state.value.facebookCourseId.isNotEmpty()) {
        // Removes the current destination before opening the course, so the course is not stacked
        // on top of it.
        navController.popBackStack()
        navController.safeNavigate(
            Screens.CourseParent(state.value.facebookCourseId)
        )
    } else {
        // A null FAQ list means nothing has loaded yet. Once it is set, repeat calls skip both
        // requests.
        if (state.value.faqs == null) {
            viewModel.onEvent(PaymentPageEvents.LoadFAQs)
            viewModel.onEvent(PaymentPageEvents.LoadUiData)
        }
    }
}
