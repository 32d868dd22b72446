/*
 * Returns a lambda that hides the exhausted-download dialog through levelContext.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.components.LevelContext

internal fun DismissExhaustedDialogAction(levelContext: LevelContext) =
    { levelContext.toggleDownloadExhaustedDialog(false, null, null, "") }
