/*
 * Wraps PostActivityViewModel as a no-argument function that reloads its streak commitment data
 * whenever invoked.
 */
package level.game.feature_post_activity.presentation

class RefreshStreakCommitmentAction(private val postActivityViewModel: PostActivityViewModel) :
    () -> Unit {
    override fun invoke() {
        with(postActivityViewModel) {
            getStreakCommitmentData()
        }
    }
}
