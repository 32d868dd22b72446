/*
 * Handles a streak freeze by showing a short toast and then setting the shared level context flag
 * that asks for activities data to be refreshed.
 */
package level.game.feature_performance.presentation

import android.content.Context
import android.widget.Toast

import level.game.level_core.components.LevelContext

internal class PerformanceStreakFreezeToast(
    private val context: Context,
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "Streak Frozen", Toast.LENGTH_SHORT)
            .show()
        levelContext.shouldRefreshActivitiesData.value = true
    }
}
