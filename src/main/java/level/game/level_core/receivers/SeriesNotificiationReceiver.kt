/*
 * Turns a scheduled series-reminder broadcast into a posted notification, but only for a logged-in
 * user who already has notification permission and has seen fewer than three today. Intent extras
 * arrive as strings. On an IO coroutine it asks the scheduler whether this is the second reminder
 * and toggles scheduling for the activity. It reads the user's name for the notification copy,
 * builds a PendingIntent into MainActivity, logs a viewed event, and then picks one of three
 * notification shapes from the image URL, coach name and Brainy flag.
 */
package level.game.level_core.receivers

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.InAppNotificationBuilder
import level.game.level_core.data.SeriesNotificaitonScheduler
import level.game.level_core.data.UserDataRepository
import level.game.level_core.extensions.shouldAskForNotificationPermissions
import level.game.level_resources.R

@AndroidEntryPoint(BroadcastReceiver::class)
class SeriesNotificiationReceiver : Hilt_SeriesNotificiationReceiver() {
    @Inject
    lateinit var seriesNotificaitonScheduler: SeriesNotificaitonScheduler

    @Inject
    lateinit var dataPreferencesManager: DataPreferencesManager

    @Inject
    lateinit var userDataRepository: UserDataRepository
    @Inject
    lateinit var inAppNotificationBuilder: InAppNotificationBuilder
    @Inject
    lateinit var eventHelper: EventHelper

    /**
     * Created per receiver instance; the work it launches runs after onReceive has already
     * returned.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    @SuppressLint("SuspiciousIndentation")
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // All four conditions must hold. Example: a count of 2 passes and becomes 3, so any
        // further broadcast that day is skipped.
        if (intent != null && dataPreferencesManager.loggedInPref && context != null
            && !context.shouldAskForNotificationPermissions()
            && dataPreferencesManager.todaysNotificationCount < 3
        ) {
            // The count is raised as soon as the gate passes, before activityId is checked, so a
            // broadcast without a usable id still uses up one of the three.
            dataPreferencesManager.todaysNotificationCount++
            val currentStreakDay = intent.getStringExtra("currentStreakDay")
            val totalActivity = intent.getStringExtra("totalActivities")
            val image_url = intent.getStringExtra("coachImageUrl")
            val activity_id = intent.getStringExtra("activityId")
            val series_id = intent.getStringExtra("seriesId")
            val activity_type = intent.getStringExtra("activityType")
            val coachName = intent.getStringExtra("coachName")
            val isBrainyNotification = intent.getStringExtra("isBrainyNotification")
            val isCoachDrop = intent.getStringExtra("isCoachDropOff")

            Log.d("SeriesNotificiationReceiver", "onReceive: $activity_id $isCoachDrop $isBrainyNotification $coachName $activity_id $series_id $image_url")
            // Only a positive numeric activity id leads to a notification.
            if (activity_id != null && activity_id.toInt() > 0){
                scope.launch {
                    // isSecondNotification is read before toggleNotificationScheduling, so the
                    // answer reflects the state before this delivery's toggle.
                    val isNotification = seriesNotificaitonScheduler.isSecondNotification(activity_id.toInt())
                    seriesNotificaitonScheduler.toggleNotificationScheduling(activity_id.toInt())
                    val userData = userDataRepository.data.first()
                    // Example: null gives "Brainy"; "Level Voices" gives "Brainy" unless
                    // isBrainyNotification is "1"; any other name is kept.
                    val coachNameModifed =
                        if((coachName == "Level Voices" && isBrainyNotification != "1") || coachName == null) "Brainy" else coachName
                    // The streak extra maps null to 0, empty to 0 and "5" to 5. The returned
                    // copyId is sent on as the notificationCopyId extra and the notificationId
                    // extra.
                    val (title , message, copyId) = seriesNotificaitonScheduler.getNotificationCopy(isNotification, coachNameModifed,
                        isBrainyNotification == "1" , context, userData.name ?: "", currentStreakDay?.let {it.ifEmpty { "0" }.toInt() } ?: 0)
                    // MainActivity is looked up by name at run time, and every value is passed as
                    // a string extra except the isSecondNotification Boolean.
                    val buildIntent = Intent(context, Class.forName("level.game.MainActivity")).apply {
                        putExtra("is_series_reminder", "true")
                        putExtra("series_reminder_activityId", activity_id)
                        putExtra("series_reminder_seriesId", series_id)
                        putExtra("series_reminder_activityType", activity_type)
                        putExtra("series_reminder_coachName", coachName)
                        putExtra("isSecondNotification", isNotification)
                        putExtra("notificationCopyId", copyId.toString())

                    }
                    // With request code 0 and FLAG_UPDATE_CURRENT, Android reuses a matching
                    // existing PendingIntent and replaces its extras, so a newer reminder's extras
                    // overwrite an older one's.
                    val pendingIntent = PendingIntent.getActivity(
                        context, 0, buildIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    // Coach drop-off takes precedence: if both flags are "1", the name is "Coach
                    // Drop Off Notification".
                    val notificationName = if (isCoachDrop == "1") "Coach Drop Off Notification" else if (isBrainyNotification == "1") "Brainy Recommendation Notification" else "Coach Reminder"
                    // The event is logged before any notification is built, including when no
                    // branch below posts one. reminderCount is "2" for a second reminder.
                    eventHelper.notificationViewed(notificationName,
                        mutableMapOf(
                            "notificationName" to notificationName,
                            "notificationId" to copyId.toString(),
                            "activityId" to activity_id,
                            "coachName" to (coachName ?: coachNameModifed),
                            "reminderCount" to (if (isNotification) "2" else "1")
                        ))

                    // The channel is created before any build call in the branches that follow.
                    inAppNotificationBuilder.createHighPriorityNotificationChannel()
                    // A non-empty image URL with any coach other than "Level Voices" posts an
                    // image notification. With "Level Voices" it posts a plain one. Without an
                    // image, only Brainy reminders post, and any other reminder posts nothing.
                    if (image_url != null && image_url.isNotEmpty()) {
                        if (coachName != "Level Voices") {
                            val extras = mapOf(
                                "activityId" to activity_id.toString(),
                                "isCoachNotification" to "true",
                                "notificationId" to copyId.toString())
                            // The final argument is true only for plain "Coach Reminder"
                            // notifications; drop-off and Brainy ones pass false.
                            inAppNotificationBuilder.buildNotificationUsingImageUrl(
                                image_url ?: "",
                                title,
                                message, extras, pendingIntent , notificationName == "Coach Reminder")
                        } else {
                            // This extras map carries no notificationId, unlike the other two
                            // branches.
                            val extras = mapOf(
                                "activityId" to activity_id.toString(),
                                "isCoachNotification" to "true")
                            inAppNotificationBuilder.buildNormalNotification(
                                title,
                                message,
                                R.drawable.widget_notification, extras, pendingIntent,notificationName == "Coach Reminder"
                            )
                        }
                    } else {
                        if (isBrainyNotification == "1") {
                            // Same extras as the outer intent, except activityType is fixed to
                            // "2", the Brainy flag is added and isSecondNotification is left out.
                            val buildIntent = Intent(context, Class.forName("level.game.MainActivity")).apply {
                                putExtra("is_series_reminder", "true")
                                putExtra("series_reminder_activityId", activity_id)
                                putExtra("series_reminder_seriesId", series_id)
                                putExtra("series_reminder_activityType",  "2")
                                putExtra("series_reminder_coachName", coachName)
                                putExtra("isBrainyNotification", isBrainyNotification)
                                putExtra("notificationCopyId", copyId.toString())
                            }
                            // Request code 0 again, so this updates the same PendingIntent slot
                            // with the Brainy extras.
                            val pendingBrainyIntent = PendingIntent.getActivity(
                                context, 0, buildIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE )
                            // activityId in these extras is "0" rather than the real id.
                            val extras = mapOf(
                                "activityId" to "0",
                                "isCoachNotification" to "true",
                                "notificationId" to  copyId.toString())
                            inAppNotificationBuilder.buildNormalNotification(title,
                                message, R.drawable.widget_notification, extras, pendingBrainyIntent,notificationName == "Coach Reminder")
                        }
                    }
                }
            }

        }
    }
}
