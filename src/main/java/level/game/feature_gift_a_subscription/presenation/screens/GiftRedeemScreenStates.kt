/*
 * Lists the three outcomes a coupon redemption can be in.
 */
package level.game.feature_gift_a_subscription.presenation.screens

enum class GiftRedeemScreenStates {
    Idle,
    Successful,
    UnSuccessful,
}
