package level.game.feature_today.presentation.viewmodels

import kotlinx.coroutines.flow.update

/** Puts the device type into the screen state, resolving it through the revenue mapper when none is stored. */
internal suspend fun TodayViewModel.updateDeviceType() {
    // A stored device type wins; the revenue mapper is only consulted when the stored value is
    // empty.
    if (preferencesDataRepository.userDeviceType.isNotEmpty()) {
        _todayScreenState.update { currentState ->
            currentState.copy(
                userDeviceType =
                    preferencesDataRepository.userDeviceType
            )
        }
    } else {
        val userDeviceType = revenueMapper.updateUserDeviceType() ?: ""
        _todayScreenState.update { currentState -> currentState.copy(userDeviceType = userDeviceType) }
    }
}
