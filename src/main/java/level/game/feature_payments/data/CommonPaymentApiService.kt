package level.game.feature_payments.data

/**
 * The payments endpoints on the app host (built in PaymentsModule).
 */
interface CommonPaymentApiService
