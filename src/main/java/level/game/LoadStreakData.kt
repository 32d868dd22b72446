package level.game

import level.game.level_core.components.LevelUserType

private fun MainActivity.loadStreakData() {
    rootViewModel.loadStreakDataCommitmentData(
        this,
        userPremiumStatus = levelContext.userPremiumStatus.value as LevelUserType
    )
}
