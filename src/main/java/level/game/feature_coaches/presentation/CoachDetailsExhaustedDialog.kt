package level.game.feature_coaches.presentation

import level.game.level_core.components.LevelContext

internal class CoachDetailsExhaustedDialog(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        // Hides the dialog, clears both of its actions, and sets its text to an empty string.
        levelContext.toggleDownloadExhaustedDialog(
            isVisible = false,
            confirmAction = null,
            cancelAction = null,
            downloadExhaustedDialogText = ""
        )
    }
}
