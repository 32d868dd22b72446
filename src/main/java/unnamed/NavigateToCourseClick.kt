package unnamed

/** Opens the course page, whatever item was clicked. */
private class NavigateToCourseClick(
    private val navigateToCoursePage: () -> Unit,
) : (Int) -> Unit {
    /**
     * The clicked index is ignored; every item opens the same page.
     */
    override operator fun invoke(it: Int) {
        navigateToCoursePage()
    }
}
