package level.game.feature_coaches.presentation

import level.game.level_core.components.LevelContext

internal class CoachDetailsExhaustedDialog(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        // Hides the dialog, resets both exhausted types to null, and sets the activity id to an
        // empty string.
        levelContext.toggleDownloadExhaustedDialog(
            isVisible = false,
            exhaustedTypeByte = null,
            exhaustedTypeInt = null,
            activityId = ""
        )
    }
}
