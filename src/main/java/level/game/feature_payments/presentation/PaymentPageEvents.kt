/*
 * Six object events carry no data and request loads or the all-plans toggle. Three data classes
 * carry a product id, a product and offer id pair, or the Activity for OnBuyClicked, whose
 * isFromUpsell stays false unless set.
 */
package level.game.feature_payments.presentation

import android.app.Activity

/**
 * What the payment and upsell pages ask PaymentsViewModel.onEvent to do.
 */
sealed interface PaymentPageEvents {
    data object LoadUiData : PaymentPageEvents
    data object LoadFAQs : PaymentPageEvents
    data object LoadTestimonials : PaymentPageEvents
    data object LoadSubsProductsDetails : PaymentPageEvents
    data object LoadInAppProductDetails : PaymentPageEvents
    data object ToggleAllPlansVisibility : PaymentPageEvents
    data class OnProductSelected(val productId: String) : PaymentPageEvents
    data class SetUpsellData(val productId: String, val offerId: String) : PaymentPageEvents
    data class OnBuyClicked(val activity: Activity, val isFromUpsell: Boolean = false) : PaymentPageEvents
}
