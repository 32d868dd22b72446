package level.game.feature_performance.presentation

import androidx.compose.material3.SheetValue

// Accepts every sheet state change.
internal object PerformanceScreenSheetState : (SheetValue) -> Boolean {
    /**
     * Returning true never vetoes a transition, so every sheet state change goes through.
     */
    override fun invoke(sheetValue: SheetValue): Boolean = true
}
