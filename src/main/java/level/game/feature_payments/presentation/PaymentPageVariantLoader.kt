/*
 * Fetches the payment page variant using a JWT built from an empty map. Only a SUCCESS response
 * that carries data replaces the page state's dynamic UI list.
 */
package level.game.feature_payments.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

internal suspend fun PaymentsViewModel.loadPaymentPageVariant() {
    val paymentPageVariantToken = jwtBuilder.createJwt(emptyMap())
    val paymentPageVariantResource = levelPaymentRepository.getPaymentPageVariant(jwtToken = paymentPageVariantToken)
    // Any non-SUCCESS status, or a SUCCESS with null data, leaves dynamicUiList unchanged.
    when (paymentPageVariantResource.status) {
        Status.SUCCESS -> {
            // The payload sits two data levels deep. A null at either level skips the update.
            paymentPageVariantResource.data?.data?.let { paymentPageData ->
                _paymentPageState.update {
                    it.copy(dynamicUiList = paymentPageData)
                }
            }
        }

        else -> {}
    }
}
