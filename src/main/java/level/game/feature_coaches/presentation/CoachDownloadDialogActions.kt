/*
 * Small function objects for the coach page's download dialogs: two open premium through the given
 * callback, and one closes the download-exhausted dialog on the LevelContext.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.components.LevelContext

/** The download dialogs' buttons on the coach details, as DownloadStatusHandler builds them. */
internal class PremiumDialogNavigate(private val navigateToPremium: () -> Unit) : () -> Unit {
    override fun invoke() = navigateToPremium()
}

internal class DownloadExhaustedNavigate(private val navigateToPremium: () -> Unit) : () -> Unit {
    override fun invoke() = navigateToPremium()
}

internal class DownloadExhaustedDismiss(private val levelContext: LevelContext) : () -> Unit {
    /**
     * Closing passes false and clears the dialog text to empty.
     */
    override fun invoke() = levelContext.toggleDownloadExhaustedDialog(false, downloadExhaustedDialogText = "")
}
