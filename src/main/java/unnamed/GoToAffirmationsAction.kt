package unnamed

/** Opens the affirmations from the Today screen. */
internal class GoToAffirmationsAction(
    private val goToAffirmations: (Boolean, String) -> Unit,
) : () -> Unit {
    /**
     * Always passes true and the source label "Today".
     */
    override operator fun invoke() {
        goToAffirmations(true, "Today")
    }
}
