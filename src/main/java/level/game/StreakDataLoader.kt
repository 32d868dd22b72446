/*
 * Callback that loads streak commitment data, passing the activity and the premium status read at
 * call time.
 */
package level.game

internal class StreakDataLoader(
    private val activity: MainActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.rootViewModel.loadStreakDataCommitmentData(
            activity,
            activity.levelContext.userPremiumStatus.value
        )
    }
}
