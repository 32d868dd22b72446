/*
 * Zero-argument callback whose invoke does nothing when called.
 */
package level.game.feature_diary.presentation

object DiaryHistoryUIEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
