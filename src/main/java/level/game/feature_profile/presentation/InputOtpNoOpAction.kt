package level.game.feature_profile.presentation

/** Intentional empty lambda (ignore callback). */
internal object InputOtpNoOpAction : () -> Unit {
    /** Ignores this invocation intentionally. */
    override fun invoke() {}
}
