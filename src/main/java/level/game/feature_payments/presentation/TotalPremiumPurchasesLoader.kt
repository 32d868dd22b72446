package level.game.feature_payments.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

private suspend fun PaymentsViewModel.loadTotalPremiumPurchases() {
    val token = jwtBuilder.createJwt(emptyMap())
    val resource = levelPaymentRepository.getTotalPremiumPurchases(token)
    // Any status other than SUCCESS leaves premiumPurchaseCount at its previous value.
    when (resource.status) {
        Status.SUCCESS -> {
            _paymentPageState.update { state ->
                state.copy(
                    premiumPurchaseCount = resource.data!!.count,
                )
            }
        }

        else -> {}
    }
}
