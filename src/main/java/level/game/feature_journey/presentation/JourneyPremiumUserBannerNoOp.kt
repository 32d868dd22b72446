package level.game.feature_journey.presentation

// --- Premium banner no-op ---
internal object JourneyPremiumUserBannerNoOp : () -> Unit {
    /**
     * Calling it any number of times is harmless, since nothing is recorded.
     */
    override fun invoke() { /* no-op */ }
}
