package level.game.feature_profile.presentation

/**
 * No-op action for screen callbacks
 */
private object NoOpScreenAction : (() -> Unit) {
    /**
     * A single shared instance; calling it does nothing and returns immediately.
     */
    override fun invoke() {}
}
