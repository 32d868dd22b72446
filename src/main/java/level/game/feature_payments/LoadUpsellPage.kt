/*
 * Sets the upsell page to the annual product with its offer, then asks the view model for FAQs if
 * the state holds none yet.
 */
package level.game.feature_payments

import androidx.compose.runtime.State
import level.game.feature_payments.presentation.PaymentPageEvents
import level.game.feature_payments.presentation.PaymentsViewModel
import level.game.feature_payments.presentation.UpsellPageState

internal fun loadUpsellPage(
    viewModel: PaymentsViewModel,
    state: State<UpsellPageState>,
) {
    viewModel.onEvent(
        PaymentPageEvents.SetUpsellData(
            "level.game.annual",
            "offer-33",
        ),
    )
    // Only null means unloaded; an empty list does not trigger a reload.
    if (state.value.faqs == null) {
        viewModel.onEvent(
            PaymentPageEvents.LoadFAQs,
        )
    }
}
