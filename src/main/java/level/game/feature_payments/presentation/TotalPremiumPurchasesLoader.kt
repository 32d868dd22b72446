/*
 * Fetches the total premium purchase count using a JWT built from an empty map. On SUCCESS, it
 * copies that count into the payment page state.
 */
package level.game.feature_payments.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

internal suspend fun PaymentsViewModel.loadTotalPremiumPurchases() {
    val token = jwtBuilder.createJwt(emptyMap())
    val resource = levelPaymentRepository.getTotalPremiumPurchases(token)
    // Any status other than SUCCESS leaves totalPremiumPurchases at its previous value.
    when (resource.status) {
        Status.SUCCESS -> {
            // A SUCCESS response must carry data here, because the !! throws a
            // NullPointerException when data is null.
            _paymentPageState.update { state ->
                state.copy(
                    totalPremiumPurchases = resource.data!!.count,
                )
            }
        }

        else -> {}
    }
}
