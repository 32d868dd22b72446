package level.game.feature_course_ad.presentation

// Default event callback that ignores the event.
private object NameInputTextBoxNoOpEvent : (CoursePageEvents) -> Unit {
    /**
     * Every event is dropped; the suppression covers the unused parameter.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") value: CoursePageEvents) = Unit
}
