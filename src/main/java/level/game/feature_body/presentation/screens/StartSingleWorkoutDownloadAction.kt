/*
 * Starts a single workout download by sending StartSingleWorkoutDownload with the context and a
 * new DownloadAvailabilityHandler. The handler gets the same level context, payment navigation,
 * event sink and activity. When it is called with an availability result, it opens the matching
 * dialog for this activity.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal class StartSingleWorkoutDownloadAction(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val context: Context,
    private val levelContext: LevelContext,
    private val navigateToPayments: () -> Unit,
    private val activity: ActivityResponse,
) : () -> Unit {
    override fun invoke() {
        onEvent(
            BodySectionEvents.StartSingleWorkoutDownload(
                context,
                DownloadAvailabilityHandler(
                    levelContext = levelContext,
                    context = context,
                    navigateToPayments = navigateToPayments,
                    onEvent = onEvent,
                    activity = activity,
                ),
            ),
        )
    }
}
