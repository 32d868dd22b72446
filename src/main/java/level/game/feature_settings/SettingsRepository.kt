package level.game.feature_settings

import level.game.level_core.domain.CommonResponse

class SettingsRepository(private val apiService: SettingsAPiService) {
    /** The backend's answer, or null when the call fails (the screen keeps its state then). */
    suspend fun togglePromotionPreference(jwt: String): CommonResponse? =
        runCatching { apiService.togglePromotionPreference(jwt) }.getOrNull()
}
