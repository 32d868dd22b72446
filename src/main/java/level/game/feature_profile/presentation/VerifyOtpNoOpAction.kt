package level.game.feature_profile.presentation

/** Intentional empty lambda (ignore callback). */
internal object VerifyOtpNoOpAction : () -> Unit {
    /** Ignores this invocation intentionally. */
    override fun invoke() {}
}
