/*
 * Activity-result callback whose empty when block ignores every result code.
 */
package level.game.feature_settings.ui

import androidx.activity.result.ActivityResult

internal val SettingsScreenKtAppUpdateBoxActivityResultLauncher: (ActivityResult) -> Unit = {
  when(it.resultCode) {}
}
