package level.game.feature_my_subscription.presentation

// No-op default for the reason selection callback.
object SelectReasonSectionLambda : (String) -> Unit {
    /**
     * Selecting a reason has no effect; the chosen string is ignored.
     */
    override fun invoke(it: String) {
    }
}
