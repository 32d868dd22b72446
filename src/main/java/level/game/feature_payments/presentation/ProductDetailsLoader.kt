/*
 * Loads one product's details from the payment processor and merges them into the payment page
 * state. In-app products go into a map keyed by product id. Subscriptions become display cards,
 * each added once, and the first discounted card becomes the selected product. Once the card count
 * equals the number of subscription ids, discounted cards are moved to the front.
 */
package level.game.feature_payments.presentation

import android.util.Log
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import level.game.feature_payments.data.toDisplayingCard

internal suspend fun PaymentsViewModel.fetchProductDetails(
    productType: String,
    productId: String,
    offerId: String,
    recommendedPlanProdId: String,
) {
    // Resolve Google Play ProductDetails and translate them into display cards
    if (productType == "inapp") {
        // first() suspends until the first emission. If the processor returns a null flow, the
        // call ends with no state change.
        val details = paymentProcessor.getProductDetails(productId = productId)?.first() ?: return
        _paymentPageState.update {
            // Adding a pair to the map replaces any earlier entry for the same product id.
            it.copy(inAppProductDetails = it.inAppProductDetails + (productId to details))
        }
        return
    }
    Log.d("UpsellProductDetails", "getProductDetailsByProductIds: $offerId")
    paymentProcessor.getProductDetails(productId = productId)?.first()?.let { details ->
        val offers = details.subscriptionOfferDetails
        // Pick the first offer whose id contains the requested offer id
        val selectedOffer = offers?.firstOrNull {
            // This uses contains, not equality, so an offer id that merely includes the requested
            // id also matches. A null offer id never matches.
            it.offerId?.contains(offerId) == true
        }

        // offerMatched is only ever set to true here and is never cleared.
        if (selectedOffer != null) {
            _paymentPageState.update {
                it.copy(offerMatched = true)
            }
        }

        // A card is skipped when an equal card is already in the list, so fetching the same
        // product again does not add a duplicate.
        if (!_paymentPageState.value.productCardDetails
                .contains(details.toDisplayingCard(offerId = offerId, recommendedBasePlan = recommendedPlanProdId))
        ) {
            _paymentPageState.update { existingState ->
                existingState.copy(
                    productCardDetails = existingState.productCardDetails +
                        details.toDisplayingCard(offerId = offerId, recommendedBasePlan = recommendedPlanProdId),
                )
            }
        }
        // update selected product id so that it gets highlighted
        _paymentPageState.value.productCardDetails.firstOrNull { it.offerDiscount > 0 }
            ?.let {
                // The selected product is the first discounted card in the current list order.
                _paymentPageState.update { existingState ->
                    existingState.copy(
                        selectedProductId = _paymentPageState.value.productCardDetails
                            .first { card -> card.offerDiscount > 0 }.productId,
                    )
                }
            }

        // once all the queries have returned, sort the list
        if (_paymentPageState.value.subProductIds.size == _paymentPageState.value.productCardDetails.size) {
            // this sorting makes sure we display the discounted products first
            if (_paymentPageState.value.productCardDetails.any { card -> card.offerDiscount > 0 }) {
                // sortedByDescending on a boolean puts true first and is stable, so [A(0), B(10),
                // C(0)] becomes [B, A, C].
                _paymentPageState.update { existingState ->
                    existingState.copy(
                        productCardDetails = _paymentPageState.value.productCardDetails
                            .sortedByDescending { card -> card.offerDiscount > 0 },
                    )
                }
            }
        }
    }
}
