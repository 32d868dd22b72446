/*
 * Declares a suspend extension on PaymentsViewModel with an empty body, so calling it does
 * nothing.
 */
package level.game.feature_payments.presentation

internal suspend fun PaymentsViewModel.onEventThree() {
}
