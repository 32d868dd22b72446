package level.game.feature_gift_a_subscription.presenation.screens

// No-op default for the toggle callback.
private object RedeemBoxIgnoreToggle : (Boolean) -> Unit {
    /**
     * The value is dropped, so toggling never produces any event.
     */
    override fun invoke(value: Boolean) {
    }
}
