package level.game.feature_course_ad.presentation

// Default e-mail change callback that ignores the new value.
private object EmailInputTextFieldNoOpChange : (String) -> Unit {
    /**
     * The new text is dropped, so the field never updates anything.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") value: String) = Unit
}
