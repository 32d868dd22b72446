package level.game.feature_course_ad.presentation

// Forwards e-mail text changes as page events.
internal class OnboardingEmailChangeHandler(
    private val onEvent: (CoursePageEvents) -> Unit
) : (String) -> Unit {
    /**
     * Each change becomes one event, with the text unchanged, even when empty.
     */
    override fun invoke(value: String) {
        onEvent(CoursePageEvents.OnEmailChanged(value))
    }
}
