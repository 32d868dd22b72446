/*
 * Starter screen state: a loading flag, a journey defaulting to empty, and banner lists grouped
 * under string keys.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.data.IapBannerState
import level.game.feature_journey.data.JourneyResponse

data class StarterScreenState(
    val isLoading: Boolean = false,
    val staticJourneyResponse: JourneyResponse = JourneyResponse(),
    val iapsList: Map<String, List<IapBannerState>> = emptyMap()
)
