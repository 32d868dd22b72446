package level.game.feature_onboarding.presentation

/**
 * Singleton no-op for zero-argument callbacks on onboarding surfaces.
 */
internal object NoOpAction : () -> Unit {
    /**
     * Does nothing; every caller shares this one instance.
     */
    override fun invoke() = Unit
}
