/*
 * Callback with seven parameters (an activity response, four Boolean flags and two strings) that
 * does nothing. Because it is an object, every caller that needs a harmless default for this
 * function type shares one instance.
 */
package level.game.feature_journey.presentation

import level.game.level_core.domain.ActivityResponse

internal object JourneyPathScreenNoOp7 : (
    ActivityResponse,
    Boolean,
    Boolean,
    Boolean,
    String,
    String,
    Boolean,
) -> Unit {
    override fun invoke(
        activityResponse: ActivityResponse,
        hasCurrentAddedToBookmarks: Boolean,
        feedRefreshState: Boolean,
        isReplayMode: Boolean,
        playlistId: String,
        stageTitle: String,
        playSubscriptionAnim: Boolean,
    ) { /* no-op */ }
}
