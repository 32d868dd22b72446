/*
 * Passes the given token to the sleep repository and returns its highlighted-section resource as
 * is.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.data.HighlightedSection
import level.game.level_core.networking.Resource

internal suspend fun SleepViewModel.fetchHighlightedActivity(highlightedDataJwt: String): Resource<HighlightedSection> {
    return sleepRepo.getHighlightedActivity(highlightedDataJwt)
}
