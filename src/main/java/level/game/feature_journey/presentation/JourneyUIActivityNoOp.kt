/*
 * Callback that takes an Activity and ignores it; one shared singleton instance.
 */
package level.game.feature_journey.presentation

import level.game.feature_journey.data.Activity

// --- Activity no-op ---
internal object JourneyUIActivityNoOp : (Activity) -> Unit {
    override fun invoke(p1: Activity) { /* no-op */ }
}
