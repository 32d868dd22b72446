package level.game.feature_course_ad.presentation

// Default click action that does nothing.
private object UserDetailsUINoOpAction : () -> Unit {
    /**
     * A single shared instance; invoking it has no effect.
     */
    override fun invoke() = Unit
}
