/*
 * Closes the auto Do Not Disturb prompt without opening settings. It sends the dismiss event first
 * and hides the dialog after.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.components.LevelContext

class AutoDndDismissHandler(
    private val viewModel: BodySectionViewModel,
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        // The checkbox value decides whether the dismissal is recorded as permanent.
        viewModel.onEvent(BodySectionEvents.DismissAutoDndDialog(isDissmissedForever = levelContext.autoDndCheckBoxState.value))
        levelContext.toggleAutoDndPermissionDialog(false)
    }
}
