package level.game.feature_payments.presentation

/**
 * The body is empty, so calling this leaves the page state unchanged.
 */
private suspend fun PaymentsViewModel.onEventThree() {
}
