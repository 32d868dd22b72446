package level.game.feature_payments.data

/**
 * The coupon endpoints on the app host (built in PaymentsModule).
 */
interface ApplyCouponService
