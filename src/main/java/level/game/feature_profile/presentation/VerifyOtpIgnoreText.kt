package level.game.feature_profile.presentation

/** Intentionally ignores [String] text (empty body). */
internal object VerifyOtpIgnoreText : (String) -> Unit {
    /** Ignores [text] intentionally. */
    override fun invoke(text: String) {}
}
