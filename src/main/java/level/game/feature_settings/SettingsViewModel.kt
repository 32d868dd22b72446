/*
 * Keeps the settings screen's email and device notification flags in one state flow, changed
 * inside viewModelScope coroutines. getData sets the device flag from the notification permission
 * and the email flag from the stored user's promotion_enabled. toggleEmailNotification passes the
 * flipped preference to the settings repository as a JWT, saves it into the local user data, then
 * updates the state. toggleDeviceNotification just records the value it is given.
 */
package level.game.feature_settings

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val userDataRepository: UserDataRepository,
    private val settingsRepository: SettingsRepository,
    private val jwtBuilder: JwtBuilder

) : ViewModel() {

    /**
     * Changes go through update with copy, so any field a method doesn't set keeps its value.
     */
    val settingsState = MutableStateFlow(SettingsState())

    val currentUser = userDataRepository.data

    fun getData(context: Context) {
        viewModelScope.launch {
            var deviceNotifications = true
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older devices the
            // flag stays true.
            if (SDK_INT >= TIRAMISU) {
                val permission = context.checkSelfPermission(
                    Manifest.permission.POST_NOTIFICATIONS
                )
                deviceNotifications = permission == PackageManager.PERMISSION_GRANTED
            }
            val userData = userDataRepository.data.first()
            // Elvis binds tighter than ==, so null counts as 0: null or 0 gives false, and only 1
            // gives true.
            val emailNotifications = userData.promotion_enabled ?: 0 == 1
            settingsState.update {
                it.copy(
                    isEmailNotificationEnabled = emailNotifications,
                    isDeviceNotificationEnabled = deviceNotifications
                )
            }
        }
    }

    fun toggleEmailNotification() {
        viewModelScope.launch {
            // This flips whatever the state currently holds, which matches the stored setting only
            // once getData has run.
            val promotionEnabled = !settingsState.value.isEmailNotificationEnabled
            val promotionEnabledJwt = jwtBuilder.createJwt(
                mapOf("promotion_enabled" to if (promotionEnabled) 1 else 0)
            )
            // If this call throws, the coroutine stops here, and neither the local user data nor
            // the state changes.
            settingsRepository.togglePromotionPreference(promotionEnabledJwt)

            val userData = userDataRepository.data.first()
            val newUserData = userData.copy(
                promotion_enabled = if (promotionEnabled) 1 else 0
            )
            userDataRepository.updateData(newUserData)

            // The state is set only after the server call and the local save, so it ends up
            // matching the stored value.
            settingsState.update { it.copy(isEmailNotificationEnabled = promotionEnabled) }
        }
    }

    fun toggleDeviceNotification(toggledTo: Boolean) {
        viewModelScope.launch {
            settingsState.update { it.copy(isDeviceNotificationEnabled = toggledTo) }
        }
    }

}
