package level.game.feature_profile.presentation

/** Intentional empty lambda (ignore callback). */
internal object VerifyContactNoOpAction : () -> Unit {
    /** Ignores this invocation intentionally. */
    override fun invoke() {}
}
