package level.game.feature_onboarding.presentation

/**
 * Singleton no-op for string-consuming callbacks.
 */
internal object NoOpStringConsumer : (String) -> Unit {
    /**
     * Ignores the string; every caller shares this one instance.
     */
    override fun invoke(p1: String) = Unit
}
