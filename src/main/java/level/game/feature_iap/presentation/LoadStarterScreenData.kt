/*
 * Asks the IAP view model to load starter screen data for the user's current premium status.
 */
package level.game.feature_iap.presentation

import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType

internal suspend fun loadStarterScreenData(
    iapViewModel: IapViewModel,
    levelContext: LevelContext,
) {
    // The status value is cast with as, so a value that is not a LevelUserType throws
    // ClassCastException.
    iapViewModel.onEvent(
        IapSectionEvents.LoadStarterScreenData(
            userType = levelContext.userPremiumStatus.value as LevelUserType
        )
    )
}
