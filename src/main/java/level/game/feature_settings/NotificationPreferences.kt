/*
 * Shows a notification settings screen with an email switch and, on API 30 and above, a
 * device-notification switch, both driven by the settings state collected from SettingsViewModel.
 * The view model reloads that state when the screen first composes and on every lifecycle create
 * or resume, so changes made in the system settings screen show up after returning. Turning the
 * device switch on goes through a permission helper, while turning it off opens the app's system
 * details page. A LazyListScope extension lays out the rows, and NotificationOption draws each
 * one, passing its label and the new switch value back to the caller.
 */
package level.game.feature_settings

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import level.game.feature_settings.ui.NavigationItem
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.data.EventHelper
import level.game.level_core.data.rememberPermissionHelper
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun NotificationPreferences(
    eventHelper: EventHelper,
    onBack: () -> Unit
) {

    // The lifecycle owner and context are captured here because the lifecycle observer and the
    // permission callbacks use them later, outside composition.
    val localLifeCycle = LocalLifecycleOwner.current
    val context = LocalContext.current

    val listState = rememberLazyListState()

    val viewModel = hiltViewModel<SettingsViewModel>()
    val state by viewModel.settingsState.collectAsState()

    // Keyed on Unit, so this load runs once when the screen enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(key1 = Unit) {
        viewModel.getData(context)
    }

    // The ON_RESUME reload lets the switches pick up a permission that was changed in the app
    // details screen, which both switch paths can open. The effect is keyed on the owner, so a new
    // owner gets a fresh observer.
    DisposableEffect(key1 = localLifeCycle) {
        val observer = LifecycleEventObserver { _, event ->

            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    viewModel.getData(context)
                }
                Lifecycle.Event.ON_RESUME -> {
                    viewModel.getData(context)
                }
                else -> {}
            }
        }
        // Whatever observer is added here is removed in onDispose, so a disposed screen stops
        // triggering reloads on the view model.
        localLifeCycle.lifecycle.addObserver(observer)
        onDispose {
            localLifeCycle.lifecycle.removeObserver(observer)
        }
    }

    // The helper is given POST_NOTIFICATIONS only on API 33 and above, and an empty list on
    // earlier versions. The three lambdas passed after it handle grant, deny, and a third case
    // that does nothing.
    val permissionsHelper = rememberPermissionHelper(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            listOf(
                Manifest.permission.POST_NOTIFICATIONS
            )
        else listOf(),
        {
            // The grant callback checks the permission again before logging Allow and creating the
            // notification channel. The toast shows when state still reports device notifications
            // as off, which is the case for a fresh grant.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                if (!state.isDeviceNotificationEnabled) {
                    Toast.makeText(context, "Phone notifications on", Toast.LENGTH_SHORT).show()
                }

                eventHelper.permissionEvent("Settings", "Notification",EventHelper.PermissionStatus.Allow)
                eventHelper.createClevertapNotificationChannel()
            }
        },
        {
            // A denial is only logged, and no toast is shown.
            eventHelper.permissionEvent("Settings", "Notification",EventHelper.PermissionStatus.Deny)
        },
        {

        }
    )

    // Falls back to the compact typography when the level context supplies none.
    val type = levelContext().typography?:levelCompactTypography

    // The size of this list decides whether the device row is drawn. The row code reads index 0 as
    // the email icon and index 1 as the device icon, so the order matters. For example, on API 29
    // (Q) only the email entry exists, and no device row appears.
    val notificationList =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) listOf(
            NavigationItem(
                title = "Email",
                iconId = R.drawable.email_icon
            ),
            NavigationItem(
                title = "Your Device",
                iconId = R.drawable.phone_icon
            )
        ) else listOf(
            NavigationItem(
                title = "Email",
                iconId = R.drawable.email_icon
            )
        )


    LevelScaffold(
        backgroundColor = darkBackground,
        title = {

            Text(
                text = "Notifications",
                color = Color.White,
                style = type.titleMedium
            )
        },
        contentColor = Color.White,
        topBarColor = darkBackground,
        onBack = onBack,
        content = {

            notificationPreferences(
                typo = type,
                notificationList = notificationList,
                settingsState = state,
                onEmailNotificationsToggle = {
                    viewModel.toggleEmailNotification()
                },
                requestPermission = {

                    // When a rationale is due, the app settings screen is opened instead of the system prompt
                    if (permissionsHelper.shouldShowRationale(context)) {
                        // Builds a package URI for this app, so the intent opens this app's own
                        // details page, where the user can change notification access by hand.
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also { intent ->
                            val uri: Uri = Uri.fromParts("package", context.packageName, null)
                            intent.data = uri
                            context.startActivity(intent)
                        }
                    } else {
                        // With no rationale due, the system permission prompt is shown, and its
                        // result arrives in the grant or deny callback above.
                        permissionsHelper.requestPermissions()
                    }
                }
            )
        },
        lazyListState = listState,
    )

}

/**
 * Adds, in order, a spacer, the intro text, a spacer, the email row, a spacer and, when present,
 * the device row. Switch values come only from settingsState, so each row shows the latest
 * collected state.
 */
private fun LazyListScope.notificationPreferences(
    typo: Typography,
    notificationList: List<NavigationItem>,
    settingsState: SettingsState,
    onEmailNotificationsToggle: () -> Unit,
    requestPermission: () -> Unit
) {

    item {
        Spacer(modifier = Modifier.height(20.dp))
    }
    item {

        Text(
            text = "Allow us to send you awesome reminders,\nor not\u2014it's totally up to you.",
            modifier = Modifier.padding(start = 15.dp),
            style = typo.titleSmall,
            color = Color.White,
            lineHeight = 22.sp
        )
    }
    item {
        Spacer(modifier = Modifier.height(30.dp))
    }
    // The email toast is chosen from the new switch value. The view model toggle gets no value and
    // flips its own flag, and the switch moves once the new state is collected.
    item {

        val context = LocalContext.current

        NotificationOption(
            text = "Email",
            onCheckChanged = { _, checked ->
                if (checked) {
                    Toast.makeText(context, "Email notifications on", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, "Email notifications off", Toast.LENGTH_SHORT).show()
                }
                onEmailNotificationsToggle()
            },
            icon = notificationList[0].iconId,
            typo = typo,
            checked = settingsState.isEmailNotificationEnabled
        )
    }
    item {
        Spacer(modifier = Modifier.height(20.dp))
    }
    // The device row is added only when a second entry exists, which is API 30 and above.
    if (notificationList.size > 1) {
        item {

            val context = LocalContext.current

            // Notifications cannot be turned off from inside the app, so unchecking opens the
            // system details page instead. The switch stays as it was until a resume reload
            // reports the real device setting.
            NotificationOption(
                text = "Your Device",
                onCheckChanged = { _, checked ->

                    if (!checked) {
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also { intent ->
                            val uri: Uri = Uri.fromParts("package", context.packageName, null)
                            intent.data = uri
                            context.startActivity(intent)
                        }
                    } else {

                        // Checking the switch defers to requestPermission, which shows either the
                        // system prompt or the details page.
                        requestPermission()
                    }

                },
                icon = notificationList[1].iconId,
                typo = typo,
                checked = settingsState.isDeviceNotificationEnabled
            )
        }
    }
}

/**
 * Draws one labelled row with a controlled switch. The switch never changes its own position; it
 * only reports the label and requested value through onCheckChanged, and the caller updates
 * `checked`.
 */
@Composable
private fun NotificationOption(
    text: String,
    onCheckChanged: (String, Boolean) -> Unit,
    @DrawableRes icon: Int,
    typo: Typography,
    checked: Boolean
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is drawn at 30 dp, tinted opaque white, with an empty content description.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = "",
                modifier = Modifier.size(30.dp),
                tint = Color(0xFFFFFFFF)
            )
            SpacerWidth5()
            Text(
                text = text,
                color = Color(0xFFFFFFFF),
                style = typo.titleSmall
            )
        }
        // thumbContent reads the `checked` parameter, not the requested value, so the check or
        // cross icon changes only after the caller's state changes.
        Switch(
            checked = checked,
            onCheckedChange = {
                onCheckChanged(text, it)
            },
            thumbContent = {
                if (checked) {
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = "",
                        tint = purpleIconColor
                    )
                } else {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "",
                        tint = Color.Gray.copy(alpha = 0.70f)
                    )
                }

            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = purpleIconColor,
                uncheckedTrackColor = Color.Gray.copy(alpha = 0.70f)
            )
        )
    }
}
