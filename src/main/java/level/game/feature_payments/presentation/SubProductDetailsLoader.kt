/*
 * Requests details for every subscription id in the page state, one after another. Each call
 * passes the pair's first value, "subs", the pair's second value and the product id.
 */
package level.game.feature_payments.presentation

internal suspend fun PaymentsViewModel.fetchProductDetailsForOffer(
    offerIdAndProdId: Pair<String, String>,
) {
    _paymentPageState.value.subProductIds.forEach { productId ->
        getProductDetailsByProductIds(
            offerIdAndProdId.first,
            "subs",
            offerIdAndProdId.second,
            productId,
        )
    }
}
