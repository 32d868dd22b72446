package level.game.feature_payments.domain

/**
 * The recurring and one-time plans (GET payments/plans/recursiveonetime).
 */
class PaymentResponseDto
