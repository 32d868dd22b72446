package level.game.feature_post_activity.presentation

/**
 * Requests the streak commitment data from the view model.
 */
class StreakCommitmentAction (val postActivityViewModel: PostActivityViewModel) : () -> Unit {

    /**
     * Each call issues a fresh request to the view model.
     */
    override fun invoke() {
        postActivityViewModel.getStreakCommitmentData()
    }
}
