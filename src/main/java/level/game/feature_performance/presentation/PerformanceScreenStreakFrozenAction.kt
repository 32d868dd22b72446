/*
 * Click action that shows a short "Streak Frozen" toast, then sets the shared flag that asks for
 * activity data to be refreshed.
 */
package level.game.feature_performance.presentation

import android.content.Context
import android.widget.Toast
import level.game.level_core.components.LevelContext

private class PerformanceScreenStreakFrozenAction(
    private val context: Context,
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "Streak Frozen", Toast.LENGTH_SHORT).show()
        levelContext.shouldRefreshActivitiesData.value = true
    }
}
