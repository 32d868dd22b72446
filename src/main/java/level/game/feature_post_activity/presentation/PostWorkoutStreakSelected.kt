/*
 * Callback that hands the selected days string straight to the view model.
 */
package level.game.feature_post_activity.presentation

internal class PostWorkoutStreakSelected(private val viewModel: PostActivityViewModel) :
    (String) -> Unit {
    override fun invoke(days: String) {
        viewModel.onStreakCommitmentSelected(days)
    }
}
