package level.game.feature_payments.presentation

private suspend fun PaymentsViewModel.loadSubProductDetails(
    offerToken: Pair<String, String>,
) {
    // Runs one subscription query per subProductIds entry, one after another, since each
    // suspending call finishes before the next starts.
    _paymentPageState.value.subProductIds.forEach { productId ->
        getProductDetailsByProductIds(
            offerToken.first,
            "subs",
            offerToken.second,
            productId,
        )
    }
}
