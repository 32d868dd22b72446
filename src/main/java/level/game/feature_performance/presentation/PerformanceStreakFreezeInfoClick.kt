/*
 * Forwards a streak freeze info click to the callback that opens the info sheet.
 */
package level.game.feature_performance.presentation

internal class PerformanceStreakFreezeInfoClick(
    private val openInfoSheet: () -> Unit
) : () -> Unit {
    override fun invoke() {
        openInfoSheet()
    }
}
