/*
 * Settings screen state; email and device notifications both start enabled.
 */
package level.game.feature_settings

data class SettingsState(
    val isEmailNotificationEnabled: Boolean = true,
    val isDeviceNotificationEnabled: Boolean = true
)
