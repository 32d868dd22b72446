/*
 * Lists seven fixed settings rows in LevelScaffold's lazy list and acts on a tapped row by its
 * title. A title is the row's display text, its lazy-list key and the value handleSettingClick
 * branches on, so it must be unique and match one branch. handleSettingClick logs the click first.
 * It then navigates within the app, opens a mail composer for support, or opens the privacy or
 * terms page in a web view screen.
 */
package level.game.feature_settings.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import level.game.level_core.components.LevelScaffold
import level.game.level_core.constants.OtherConstants
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User
import level.game.level_core.extensions.safeNavigate
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R

/** The rows the settings page lists; a row's title is the name its click action acts on. */
private val settingsItems = listOf(
    OtherConstants.SETTING_MY_ACCOUNT, OtherConstants.SETTING_MY_SUBSCRIPTION, OtherConstants.SETTING_NOTIFICATION,
    OtherConstants.SETTING_SHARE_WITH_FRIENDS, OtherConstants.SETTING_SUPPORT, OtherConstants.SETTING_PRIVACY,
    OtherConstants.SETTING_TNC,
).map { NavigationItem(title = it, iconId = R.drawable.ic_arrow_right) }

/** The settings page: one row per setting, each handled by [handleSettingClick]. */
@Composable
fun SettingsScreen(
    eventHelper: EventHelper,
    navController: NavHostController,
    user: User,
    onBack: () -> Unit = SettingsScreenKtSettingsScreen1,
) {
    val context = LocalContext.current
    // Keyed on user only, so the click action is rebuilt when the user changes; a new eventHelper,
    // navController or context alone does not rebuild it.
    val onClickAction = remember(user) { SettingsScreenKtSettingsScreen4(eventHelper, navController, context, user) }
    LevelScaffold(
        backgroundColor = darkBackground,
        title = { Text(text = "Settings", color = Color.White) },
        topBarColor = darkBackground,
        onBack = onBack,
        content = {
            SettingsScreenUi(settingsItems, onClickAction)
            item(content = settingsBottomSpacer)
        },
    )
}

private fun LazyListScope.SettingsScreenUi(items: List<NavigationItem>, onClickAction: (String) -> Unit) {
    // Titles are the item keys, and lazy-list keys must be unique, so two rows with the same title
    // would fail at layout.
    items(items, key = { it.title }) { item ->
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = SettingsScreenKtSettingsScreenUi(onClickAction, item))
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all leftover width, which pushes the arrow to the row's
            // end.
            Text(text = item.title, color = Color.White, modifier = Modifier.weight(1f))
            Spacer(modifier = Modifier.width(12.dp))
            // The arrow is decorative, so it has no content description.
            Icon(painterResource(item.iconId), contentDescription = null, tint = Color.White, modifier = Modifier.size(16.dp))
        }
    }
}

/** Acts on a settings row by its title; support mail carries the user's id so it can be answered. */
fun handleSettingClick(eventHelper: EventHelper, navController: NavHostController, name: String, context: Context, user: User) {
    // Logged before the branch, so every click is recorded; a title with no branch is logged and
    // does nothing else.
    eventHelper.buttonClickedEvent(buttonName = name, imFrom = "Settings")
    when (name) {
        OtherConstants.SETTING_MY_ACCOUNT -> navController.safeNavigate(Screens.AccountDeleteOptions)
        OtherConstants.SETTING_MY_SUBSCRIPTION -> navController.safeNavigate(Screens.MySubscriptionMainScreen)
        OtherConstants.SETTING_NOTIFICATION -> navController.safeNavigate(Screens.NotificationPreferences)
        OtherConstants.SETTING_SHARE_WITH_FRIENDS -> navController.safeNavigate(Screens.ReferralScreen())
        // ACTION_SENDTO with a mailto URI offers only mail apps. The subject carries the user's
        // uuid and the body their email, each empty when null. FLAG_ACTIVITY_NEW_TASK lets this
        // start from a context that is not an Activity.
        OtherConstants.SETTING_SUPPORT -> context.startActivity(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example"))
                .putExtra(Intent.EXTRA_SUBJECT, "Support: ${user.uuid.orEmpty()}")
                .putExtra(Intent.EXTRA_TEXT, user.email.orEmpty())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        // The web view screen gets the row's title along with the page URL; terms are handled the
        // same way.
        OtherConstants.SETTING_PRIVACY -> navController.safeNavigate(
            Screens.WebViewScreen("https://www.app.example/privacy-policy?source=mobileapp", name)
        )
        OtherConstants.SETTING_TNC -> navController.safeNavigate(
            Screens.WebViewScreen("https://www.app.example/terms-and-conditions?source=mobileapp", name)
        )
    }
}
