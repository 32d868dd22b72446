package unnamed

internal class GoToAffirmationsAction(
    private val goToAffirmations: (Boolean, String) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Arguments are fixed at false and "Explore"; callers cannot change them.
        goToAffirmations(false, "Explore")
    }
}
