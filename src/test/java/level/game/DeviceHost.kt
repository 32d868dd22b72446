package level.game

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import java.time.Instant
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The device's part in the start run's host steps (StartApp): what the system does for the app's background parts,
 * through the components its manifest declares.
 */

/** Hands a push message, its data given as a JSON object, to the messaging service the manifest declares. */
fun Context.deliverPush(json: String) {
    val data = Bundle().apply { JsonParser.parseString(json).asJsonObject.entrySet().forEach { putString(it.key, it.value.asString) } }
    val name = packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(packageName), 0).single().serviceInfo.name
    @Suppress("UNCHECKED_CAST")
    val service = Robolectric.buildService(Class.forName(name) as Class<Service>).create().get() as FirebaseMessagingService
    service.onMessageReceived(RemoteMessage(data))
}

private val Context.notifications get() = getSystemService(NotificationManager::class.java)!!

private fun Notification.text() =
    "${extras.getCharSequence(Notification.EXTRA_TITLE) ?: ""}: ${extras.getCharSequence(Notification.EXTRA_TEXT) ?: ""}"

/** The notifications shown, as title and text. */
fun Context.listNotifications() = notifications.activeNotifications.map { it.notification.text() }

/**
 * Taps the first notification whose title or text holds [text]: its content intent is sent, an auto-cancel one goes
 * away, and the activity it starts, if any, is returned for the host to start. A notification's action button titled
 * [text] (a ringing reminder's Snooze or Stop) is pressed instead, where one is shown.
 */
fun Context.tapNotification(text: String): Intent? {
    if (pressNotificationAction(text)) return shadowOf(applicationContext as Application).nextStartedActivity
    val shown = notifications.activeNotifications.first { text in it.notification.text() }
    val host = shadowOf(applicationContext as Application)
    host.clearNextStartedActivities()
    shown.notification.contentIntent.send()
    if (shown.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notifications.cancel(shown.tag, shown.id)
    return host.nextStartedActivity
}

/**
 * Presses the first action button titled [text] on a notification shown (a ringing reminder's Snooze or Stop): its
 * intent is sent, as the system does. False when no notification has such a button.
 */
private fun Context.pressNotificationAction(text: String): Boolean {
    val action = notifications.activeNotifications.firstNotNullOfOrNull { shown -> shown.notification.actions?.firstOrNull { it.title.toString() == text } }
        ?: return false
    shadowOf(applicationContext as Application).clearNextStartedActivities()
    action.actionIntent.send()
    return true
}

/** Swipes away the first notification whose title or text holds [text]: it goes, and its delete intent is sent. */
fun Context.swipeNotification(text: String) {
    val shown = notifications.activeNotifications.first { text in it.notification.text() }
    notifications.cancel(shown.tag, shown.id)
    shown.notification.deleteIntent?.send()
}

private val Context.alarms get() = shadowOf(getSystemService(AlarmManager::class.java))

/** Lets time pass until each scheduled alarm is due, earliest first, and fires it; returns when each was due. */
fun Context.fireAlarms(): List<String> {
    // The device's alarm tone, which a ringing reminder plays.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), ShadowMediaPlayer.MediaInfo(1000, 0))
    return alarms.scheduledAlarms.sortedBy { it.triggerAtTime }.map { alarms.fireAlarm(it); Instant.ofEpochMilli(it.triggerAtTime).toString() }
}

/** Reboots as the app sees it: its alarms and notifications are dropped, then BOOT_COMPLETED is sent. */
fun Context.reboot() {
    val manager = getSystemService(AlarmManager::class.java)!!
    alarms.scheduledAlarms.forEach { alarm ->
        alarm.operation?.let { manager.cancel(it) }
        alarm.onAlarmListener?.let { manager.cancel(it) }
    }
    notifications.cancelAll()
    sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
}

/** The widgets pinned for the app's widget provider (the manifest's APPWIDGET_UPDATE receiver), and the provider. */
private fun Context.pinnedWidgets(): Pair<ComponentName, IntArray> {
    val receiver = packageManager.queryBroadcastReceivers(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(packageName), 0).single()
    val provider = ComponentName(this, receiver.activityInfo.name)
    return provider to AppWidgetManager.getInstance(this).getAppWidgetIds(provider)
}

/** Lists the app's widget provider among the device's installed ones, as the system does from the manifest. */
fun Context.installWidgetProvider() =
    shadowOf(AppWidgetManager.getInstance(this)).addInstalledProvider(AppWidgetProviderInfo().apply { provider = pinnedWidgets().first })

/** Puts the pinned widgets on the home screen as a launcher does: their provider is enabled, then asked to update them. */
fun Context.placeWidgets() {
    val (provider, ids) = pinnedWidgets()
    if (ids.isEmpty()) return
    sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider))
    sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
}

/** The texts each pinned widget shows. */
fun Context.widgetTexts() = pinnedWidgets().second.map { id ->
    id to (shadowOf(AppWidgetManager.getInstance(this)).getViewFor(id)?.let(::texts) ?: emptyList())
}

private fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Binds the app's own services as a device does, where a bind creates the service and hands the app the binder its
 * onBind returns (Robolectric hands back none): each service the manifest declares in the app's package is created,
 * and a bind to it gets that binder (the sleep player's MediaPlayerService, whose timer stops the sleep).
 */
fun Context.bindOwnServices() = packageManager.getPackageInfo(packageName, PackageManager.GET_SERVICES).services.orEmpty()
    .filter { it.name.startsWith("$packageName.") }.forEach { info ->
        val intent = Intent().setClassName(this, info.name)
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(info.name) as Class<Service>, intent).create().get()
        shadowOf(applicationContext as Application).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(this, info.name), service.onBind(intent))
    }
