/*
 * Draws the side drawer and dispatches its items. NavDrawer only reports taps: the close button
 * calls onItemClick, and each row calls onSelect with its item. navigateToClickedDrawerItem then
 * logs the tap and chooses an action by matching the item's title against the setting constants.
 */
package level.game.utils

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import level.game.level_resources.R
import level.game.level_core.constants.OtherConstants
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User
import level.game.level_core.extensions.safeNavigate

/** The side drawer: a close button, the signed-in user's name and one row per item. */
@Composable
fun NavDrawer(
    navigationItems: List<NavigationItem>,
    onItemClick: () -> Unit,
    onSelect: (NavigationItem) -> Unit,
    currentPlan: User,
) {
    Column(modifier = Modifier.padding(16.dp)) {
        // onItemClick is called only by the close button; the rows use onSelect.
        IconButton(onClick = onItemClick) {
            Icon(painterResource(R.drawable.back_btn_toolbar), contentDescription = "Close", tint = Color.White)
        }
        // A null name is shown as an empty line.
        Text(text = currentPlan.name ?: "", color = Color.White, modifier = Modifier.padding(vertical = 12.dp))
        navigationItems.forEach { item ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onSelect(item) }.padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // item.iconId must be a drawable resource id for painterResource to load; the icon
                // has no content description.
                Icon(painterResource(item.iconId), contentDescription = null, tint = Color.White, modifier = Modifier.size(20.dp))
                Spacer(modifier = Modifier.width(12.dp))
                Text(text = item.title, color = Color.White)
            }
        }
    }
}

/** Acts on a drawer item by its title. */
fun navigateToClickedDrawerItem(
    item: NavigationItem,
    eventHelper: EventHelper,
    navController: NavHostController,
    logoutCallback: () -> Unit,
    currentUser: User,
    context: Context,
    requestAppReview: () -> Unit,
) {
    // The tap is logged for every item, including titles that match no branch below.
    eventHelper.buttonClickedEvent(buttonName = item.title, imFrom = "Side Menu")
    // Matching is by exact title string, so an item whose title equals no constant is logged and
    // otherwise ignored.
    when (item.title) {
        OtherConstants.SETTING_MY_ACCOUNT -> navController.safeNavigate(Screens.AccountDeleteOptions)
        OtherConstants.SETTING_MY_SUBSCRIPTION -> navController.safeNavigate(Screens.MySubscriptionMainScreen)
        OtherConstants.SETTING_NOTIFICATION -> navController.safeNavigate(Screens.NotificationPreferences)
        OtherConstants.SETTING_SHARE_WITH_FRIENDS -> navController.safeNavigate(Screens.ReferralScreen())
        // Privacy and terms open the in-app web view, with the item's title as the page title.
        OtherConstants.SETTING_PRIVACY -> navController.safeNavigate(
            Screens.WebViewScreen("https://www.app.example/privacy-policy?source=mobileapp", item.title)
        )
        OtherConstants.SETTING_TNC -> navController.safeNavigate(
            Screens.WebViewScreen("https://www.app.example/terms-and-conditions?source=mobileapp", item.title)
        )
        // Rate and logout hand off to the caller's callbacks instead of navigating.
        OtherConstants.SETTING_RATE_US -> requestAppReview()
        OtherConstants.SETTING_LOGOUT -> logoutCallback()
    }
}
