/*
 * Drives the screens shown after an activity and keeps everything they display in the one
 * PostActivityState held by _postActivityState, which screens read through postActivityState. Most
 * calls launch a coroutine on viewModelScope. The network calls build a JWT from their arguments
 * with jwtBuilder, call the repository and copy the useful part of the reply into the state with
 * update and copy. When a loader's reply has no data, the state is left as it was. Whether each
 * prompt may be offered is recomputed from DataPreferencesManager counters each time the
 * affirmation loads; the denial handlers bump those counters and hide the prompt at once. Reward
 * claims end by reloading the commitment so that its claimed flags refresh.
 */
package level.game.feature_post_activity.presentation

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Picture
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import level.game.feature_post_activity.domain.PostActivityRepo
import level.game.level_core.constants.Constants
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.StreakWidgetReceiver
import level.game.level_core.data.UserDataRepository
import level.game.level_core.data.WidgetResourceManager
import level.game.level_core.domain.User
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.extensions.shouldAskForNotificationPermissions
import level.game.level_core.networking.Status

/**
 * The flow after an activity: the affirmation with the day's counts, the journey feedback and
 * reward, the streak commitment, the XP / coins reward, and the notification, widget, reminder and
 * referral prompts (each offered until the user has declined it twice).
 */
@HiltViewModel
class PostActivityViewModel @Inject constructor(
    private val repo: PostActivityRepo,
    private val jwtBuilder: JwtBuilder,
    private val userDataRepository: UserDataRepository,
    private val dataPreferencesManager: DataPreferencesManager,
    private val urlShareHelper: UrlShareHelper,
) : ViewModel() {
    /**
     * The only holder of screen state; every change goes through update with copy, which applies
     * atomically, so coroutines finishing in any order keep each other's fields.
     */
    val _postActivityState = MutableStateFlow(PostActivityState())
    val postActivityState = _postActivityState.asStateFlow()
    /**
     * Starts collecting at once and holds an empty User() until the repository first emits.
     */
    val userData: StateFlow<User> = userDataRepository.data.stateIn(viewModelScope, SharingStarted.Eagerly, User())
    val widgetResourceManager = WidgetResourceManager()

    init {
        // Both collectors are started here so they run for as long as viewModelScope does.
        viewModelScope.launch { userDataRepository.data.collect(UserCollector(this@PostActivityViewModel)) }
        viewModelScope.launch { repo.getReminderAlarms().collect(ReminderAlarmCollector(this@PostActivityViewModel)) }
    }

    /** The day's affirmation and counts, then which prompts may be offered. */
    fun getAffirmationData(activityType: Int, context: Context) {
        viewModelScope.launch {
            // loadStats returns the fresh completed count. When the reply has no data it returns
            // the count already in state instead, which is 0 on a first load.
            val completed = loadStats(activityType)
            // This code only ever sets the flag to true, so once set it keeps allowing the widget
            // prompt below even on later days with fewer activities.
            if (completed >= 2) dataPreferencesManager.twoActivitiesCompleted = true
            _postActivityState.update {
                // Each prompt is offered while its denial count is below MAX_DENIALS (2): counts 0
                // and 1 allow it, and the second denial raises it to 2 and hides it. Referral also
                // needs at least 3 completed, e.g. completed = 3 passes and 2 does not.
                it.copy(
                    isTodaysFirstActivity = dataPreferencesManager.isTodaysFirstActivity,
                    canAskForNotificationPermission = context.shouldAskForNotificationPermissions() &&
                        dataPreferencesManager.notificationPermissionDenialCount < MAX_DENIALS,
                    canAskForWidgetPermission = !dataPreferencesManager.isWidgetAdded && dataPreferencesManager.twoActivitiesCompleted &&
                        dataPreferencesManager.widgetPermissionDenialCount < MAX_DENIALS,
                    canAskForReminderPermission = dataPreferencesManager.reminderPermissionDenialCount < MAX_DENIALS,
                    canAskForReferralPermission = completed >= REFERRAL_AFTER_ACTIVITIES &&
                        dataPreferencesManager.referralPermissionDenialCount < MAX_DENIALS,
                )
            }
        }
    }

    /** The finished activity's name, from its details. */
    fun loadActivityName(activityId: String) {
        viewModelScope.launch {
            // If the reply or any level of its data is null, this returns without touching state,
            // so activityName keeps its previous value.
            val name = repo.getActivityDetails(jwtBuilder.createJwt(mapOf("activity_id" to activityId))).data?.data?.name ?: return@launch
            _postActivityState.update { it.copy(activityName = name) }
        }
    }

    fun getPostActivityStats(activityType: Int) {
        viewModelScope.launch { loadStats(activityType) }
    }

    private suspend fun loadStats(activityType: Int): Int {
        // With no data the state is left alone and the current completedCount is returned.
        val stats = repo.getPostActivityStats(jwtBuilder.createJwt(mapOf("activity_type" to activityType))).data?.data
            ?: return _postActivityState.value.completedCount
        _postActivityState.update {
            // A null backgroundUrl becomes an empty string.
            it.copy(affirmation = stats.text, backgroundImage = stats.backgroundUrl.orEmpty(), completedCount = stats.completedCount, userStreak = stats.streak)
        }
        return stats.completedCount
    }

    fun getFeedbackOptions() {
        viewModelScope.launch {
            repo.getFeedbackOptions(jwtBuilder.createJwt(emptyMap())).data?.let { options ->
                _postActivityState.update { it.copy(feedBackOptions = options) }
            }
        }
    }

    /** Sends the journey feedback: the rating's label, the reasons picked and the text written. */
    fun sendFeedback(journeyId: String, rating: String, reasons: List<String>, text: String) {
        viewModelScope.launch {
            val result = repo.saveJourneyFeedback(
                jwtBuilder.createJwt(mapOf("journey_id" to journeyId, "rating" to rating, "reasons" to reasons, "feedback" to text))
            )
            // Set from each reply, so a failed resend turns an earlier true back to false.
            _postActivityState.update { it.copy(feedbackSent = result.status == Status.SUCCESS) }
        }
    }

    /** The commitment's days; a reward day today, or a past one completed and not claimed, is offered. */
    fun getStreakCommitmentData() {
        viewModelScope.launch {
            val days = repo.getCommitmentData(jwtBuilder.createJwt(emptyMap())).data?.commitmentDays ?: return@launch
            // Zero-padded year/month/day text sorts in calendar order, which the < test below
            // relies on. day.date must use the same format for the equality and ordering tests to
            // hold.
            val today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))
            _postActivityState.update {
                it.copy(
                    commitmentDaysData = days,
                    commitmentTotalDays = days.size,
                    hasCommitment = days.isNotEmpty(),
                    isTodayReward = days.any { day -> day.date == today && day.reward && !day.claimed },
                    hasPendingRewards = days.any { day -> day.date < today && day.reward && day.activityCompleted && !day.claimed },
                )
            }
        }
    }

    fun onStreakCommitmentSelected(days: String) {
        _postActivityState.update { it.copy(selectedCommitment = days) }
    }

    /** Saves the selected commitment (its number of days), then reloads it and calls [onStarted]. */
    fun startStreakCommitment(onStarted: () -> Unit) {
        viewModelScope.launch {
            // Keeps only the digits of the chosen label, e.g. "7 days" gives 7. A label without
            // digits gives null, and nothing is saved.
            val days = _postActivityState.value.selectedCommitment.filter { it.isDigit() }.toIntOrNull() ?: return@launch
            // A failed save returns here, so onStarted never runs.
            if (repo.saveCommitment(jwtBuilder.createJwt(mapOf("days" to days))).status != Status.SUCCESS) return@launch
            // This launches its own reload, and onStarted runs right away without waiting for it.
            getStreakCommitmentData()
            onStarted()
        }
    }

    fun onRewardEarned(isCoins: Boolean) {
        _postActivityState.update { it.copy(rewardIsCoins = isCoins) }
    }

    /**
     * Claims the scratch card's coins; the backend keeps them and the stored user shows them. The claim outlives the
     * scratch card, whose Continue closes it at once; [onSaved] runs once the backend has them.
     */
    fun saveXpReward(isFromTodayReward: Boolean, coinsEarned: Int, rewardDate: String, onSaved: () -> Unit = {}) {
        viewModelScope.launch(NonCancellable) {
            val result = repo.saveXpReward(
                jwtBuilder.createJwt(mapOf("coins" to coinsEarned, "is_today_reward" to isFromTodayReward, "reward_date" to rewardDate))
            )
            if (result.status != Status.SUCCESS) return@launch
            // Runs only after a successful claim, so a failed request changes neither the daily
            // counter nor the stored coins.
            dataPreferencesManager.coinsEarnedToday += coinsEarned
            val user = userDataRepository.data.first()
            // The user's coins are kept as a string. An absent or non-numeric value counts as 0,
            // e.g. "40" plus 10 earned stores "50".
            userDataRepository.updateData(user.copy(coins = ((user.coins?.toIntOrNull() ?: 0) + coinsEarned).toString()))
            _postActivityState.update { it.copy(coinsEarned = coinsEarned) }
            onSaved()
            // The reload refreshes isTodayReward and hasPendingRewards from the backend's claimed
            // flags.
            getStreakCommitmentData()
        }
    }

    fun journeyReward(activityId: String, journeyId: String?) {
        viewModelScope.launch {
            // The reply is not checked; the commitment reload follows either way.
            repo.saveJourneyReward(jwtBuilder.createJwt(mapOf("activity_id" to activityId, "journey_id" to journeyId)))
            getStreakCommitmentData()
        }
    }

    /** A journey's reward activity grants its reward once per flow. */
    fun processJourneyClickReward(activityId: String, journeyId: String) {
        // The flag is set synchronously before the launch, so a second call arriving while the
        // reward request is still running returns here.
        if (_postActivityState.value.hasProcessedJourneyClickReward) return
        _postActivityState.update { it.copy(hasProcessedJourneyClickReward = true) }
        journeyReward(activityId, journeyId)
    }

    fun getStageData(journeyId: Int, stageId: Int) {
        viewModelScope.launch {
            val stage = repo.getStageData(jwtBuilder.createJwt(mapOf("journey_id" to journeyId, "stage_id" to stageId))).data ?: return@launch
            // Stage fields change only when a reply with data arrives.
            _postActivityState.update { it.copy(journeyName = stage.journeyName, stageUrl = stage.stageUrl, stageText = stage.stageText) }
        }
    }

    fun loadWorkoutStats() {
        viewModelScope.launch {
            repo.getWeeklyWorkoutStats(jwtBuilder.createJwt(emptyMap())).data?.let { stats ->
                _postActivityState.update { it.copy(weeklyWorkoutData = stats) }
            }
        }
    }

    fun shouldFreeTrialUserNavigateToPayment() {
        _postActivityState.update { it.copy(shouldFreeTrialUserNavigateToPayment = true) }
    }

    fun onNotificationPermissionDenied() {
        dataPreferencesManager.notificationPermissionDenialCount += 1
        _postActivityState.update { it.copy(canAskForNotificationPermission = false) }
    }

    fun onWidgetPermissionDenied() {
        dataPreferencesManager.widgetPermissionDenialCount += 1
        _postActivityState.update { it.copy(canAskForWidgetPermission = false) }
    }

    fun onReminderPermissionDenied() {
        dataPreferencesManager.reminderPermissionDenialCount += 1
        _postActivityState.update { it.copy(canAskForReminderPermission = false) }
    }

    fun onReferralPermissionDenied() {
        dataPreferencesManager.referralPermissionDenialCount += 1
        _postActivityState.update { it.copy(canAskForReferralPermission = false) }
    }

    /**
     * Asks the launcher to pin the streak widget; the launcher confirms with the user and then
     * sends the widget receiver the callback.
     */
    fun requestPinWidget(context: Context, widgetSize: String, previewImage: String): Boolean {
        val manager = AppWidgetManager.getInstance(context)
        // Returns false without asking when the launcher cannot pin widgets. A true result only
        // means the system took the request, not that the user accepted it.
        if (!manager.isRequestPinAppWidgetSupported) return false
        val provider = ComponentName(context, StreakWidgetReceiver::class.java)
        // The intent is mutable so the system can add the new widget's id to it. With request code
        // 0 and FLAG_UPDATE_CURRENT, repeated pin requests reuse one PendingIntent.
        val callback = PendingIntent.getBroadcast(
            context, 0, Intent(context, StreakWidgetReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val extras = Bundle().apply {
            // The companion's public keys name these extras.
            putString(EXTRA_WIDGET_SIZE, widgetSize)
            putString(EXTRA_PREVIEW_IMAGE, previewImage)
        }
        return manager.requestPinAppWidget(provider, extras, callback)
    }

    fun generateReferralLink(context: Context) {
        viewModelScope.launch {
            // Reads the stored user once with first(); a missing referral code is passed as an
            // empty string.
            urlShareHelper.generateReferralLink(userDataRepository.data.first().referal_code.orEmpty(), context, ReferralLinkCallback(this@PostActivityViewModel))
        }
    }

    fun onReferralCodeShared(context: Context) {
        viewModelScope.launch {
            // Shares whatever referralLink the state holds, which stays empty unless something
            // sets it.
            urlShareHelper.shareReferralLink(context, REFERRAL_TEXT, {}, false, _postActivityState.value.referralLink)
        }
    }

    fun shareImage(context: Context, picture: Picture, referralCode: String) {
        viewModelScope.launch {
            val name = _postActivityState.value.activityName.orEmpty()
            // Fills the literal ${ACTIVITY_NAME} and ${USER_HANDLE} placeholders. A missing
            // activity name or user name becomes empty text.
            val text = Constants.SHARE_ACTIVITY_CAPTION.replace("\${ACTIVITY_NAME}", name)
                .replace("\${USER_HANDLE}", userDataRepository.data.first().name.orEmpty())
            urlShareHelper.shareTextWithBitmap(text, context, urlShareHelper.createBitmapFromPicture(picture), "Post Activity", referralCode)
        }
    }

    companion object {
        /**
         * A prompt hides once its denial count reaches MAX_DENIALS. The referral prompt also waits
         * for REFERRAL_AFTER_ACTIVITIES completed activities.
         */
        private const val MAX_DENIALS = 2
        private const val REFERRAL_AFTER_ACTIVITIES = 3
        const val EXTRA_WIDGET_SIZE = "widget_size"
        const val EXTRA_PREVIEW_IMAGE = "widget_preview_image"
        private const val REFERRAL_TEXT = "Join me and get a reward"
    }
}
