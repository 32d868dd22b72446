/*
 * Asks the in-app update helper whether an update is available and writes the answer into the
 * given Compose flag.
 */
package level.game.feature_settings.ui

import androidx.compose.runtime.MutableState
import level.game.utils.InAppUpdateHelper

suspend fun checkAppUpdate(
    inAppUpdateHelper: InAppUpdateHelper,
    appUpdateBox: MutableState<Boolean>
) {
    inAppUpdateHelper.checkUpdateAvailable { appUpdateAvailable ->
        appUpdateBox.value = appUpdateAvailable
    }
}
