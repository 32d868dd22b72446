package level.game

/**
 * Passes the deep link, together with the activity, to the root view model.
 */
private class DeepLinkHandler(
    private val activity: MainActivity,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        activity.rootViewModel.deepLinkAnalysis(p1, activity)
    }
}
