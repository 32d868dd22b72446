/*
 * Requests the activity-type-5 music list with a token built from that type and copies it into the
 * UI state's sleepMusic only when the call succeeds with non-null data; otherwise the previous
 * value remains.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

/* Loads the sleep music (activity type 5) into the UI state */
internal suspend fun SleepViewModel.loadSleepMusic() {
        val token = jwtBuilder.createJwt(
            mapOf("activity_type" to 5)
        )
        val result = sleepRepo.getSleepMusic(token)

        if (result.status == Status.SUCCESS) {
            val music = result.data
            if (music != null) {
                _sleepUiState.update {
                    it.copy(sleepMusic = music)
                }
            }
        }
    }
