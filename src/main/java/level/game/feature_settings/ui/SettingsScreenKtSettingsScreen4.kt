/*
 * Click handler that holds the event helper, navigation controller, context and user, and passes
 * each clicked setting name to handleSettingClick along with them.
 */
package level.game.feature_settings.ui

import android.content.Context
import androidx.navigation.NavHostController
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User

internal class SettingsScreenKtSettingsScreen4(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val context: Context,
    private val user: User
) : (String) -> Unit {
  override fun invoke(name: String) {
    handleSettingClick(eventHelper, navController, name, context, user)
  }
}
