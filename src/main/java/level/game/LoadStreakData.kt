/*
 * Loads streak commitment data, passing the activity and its premium status cast to LevelUserType.
 */
package level.game

import level.game.level_core.components.LevelUserType

internal fun MainActivity.loadStreakData() {
    rootViewModel.loadStreakDataCommitmentData(
        this,
        currentUserType = levelContext.userPremiumStatus.value as LevelUserType
    )
}
