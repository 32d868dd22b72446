/*
 * Holds app-wide UI state as Compose state and StateFlows that screens read and write: dialog
 * visibility flags and texts, layout sizes, premium status and coach notification progress. All
 * dialogs share one confirm/cancel callback pair, so each show call replaces the callbacks of
 * whichever dialog was set before it. The upsell and three-hour countdowns share one job, one
 * seconds counter and one formatted string, so starting either one cancels the other. Coach
 * notification progress moves from stored id to started, then to skipped or completed, and each
 * step is reported to the notification engine with a JWT on an IO coroutine.
 */
package level.game.level_core.components

import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.material3.Typography
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NotificationEngineApiService
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.SubscriptionType
import level.game.level_core.extensions.comparePremiumDates
import level.game.level_core.room.domain.AppLaunchedTracker
import level.game.level_core.ui.getLevelCompactTypography

/**
 * One instance per injection component. The constructor takes no arguments and the dependencies
 * are injected into fields afterwards, so they are lateinit. Reading one before injection throws
 * UninitializedPropertyAccessException, which is why some paths check
 * ::dataPreferences.isInitialized first.
 */
@Singleton
class LevelContext @Inject constructor() {
    /**
     * Signs the notification_id claim sent with every coach notification start, skip or completion
     * call.
     */
    @Inject
    lateinit var jwtBuilder: JwtBuilder

    /**
     * Receives the start, skip and completion reports built in updateCoachNotificationData.
     */
    @Inject
    lateinit var notificationEngineApiService: NotificationEngineApiService

    @Inject
    lateinit var appLaunchedTracker: AppLaunchedTracker

    /**
     * Backing store for the referral code, the saved upsell seconds and the course ad param read
     * by updateUserPremiumStatus.
     */
    @Inject
    lateinit var dataPreferences: DataPreferencesManager

    var isFromDeeplink = mutableStateOf(false)
    /**
     * While the stored value is null, every read returns getLevelCompactTypography(), so assigning
     * null brings the fallback back.
     */
    var typography: Typography? = null
        get() = field ?: getLevelCompactTypography()
    /**
     * Shared by every dialog toggle below. The last toggle to set it wins, so a dialog must read
     * it while it is the one shown.
     */
    var currentDialogConfirmAction: (() -> Unit)? = null
    var currentDialogCancelAction: (() -> Unit)? = null
    var journeyDialogdescriptionText = mutableStateOf("")
    var downloadDialogDescriptionText = mutableStateOf("")
    var downloadExhaustedDialogDescriptionText = mutableStateOf("")
    var monthlyUserFirstDownloadText = mutableStateOf("")
    var monthlyUserFirstDownloadDesc = mutableStateOf("")
    var purchasedInAppCourseName = mutableStateOf("")
    var downloadExhaustedDialogText = mutableStateOf("")
    var referralClaimed = mutableStateOf("")
    var referralWithdraw = mutableStateOf("")
    var referralWithdrawTotal = mutableStateOf("")
    var currentSizeClass: WindowSizeClass? = null
    /**
     * Set by toggleStepsTargetDialog to the target the dialog opens with.
     */
    var currentStepsTarget = mutableIntStateOf(0)
    /**
     * Confirm callback for the steps target dialog only. It takes the chosen target as an Int, so
     * it is kept apart from currentDialogConfirmAction.
     */
    var setStepsTargetAction: ((Int) -> Unit)? = null
    var isAffirmationAudioPermissionDialogShown = mutableStateOf(false)
    var isStepsPermissionDialogShown = mutableStateOf(false)
    var cashWithdrawable = mutableStateOf(false)
    /**
     * Read-only view of the private state below. It starts as None() and changes only through
     * updateDeferredDeeplinkType.
     */
    val deferredDeeplinkType: DeferredDeeplinkType get() = deferredDeeplinkTypeState.value
    var isCurrentUserPremium = mutableStateOf(false)
    /**
     * The property's JVM getter is already named isCurrentUserPremium(), so this function needs
     * another JVM name to avoid a signature clash. It returns the MutableState object itself, not
     * its Boolean.
     */
    @JvmName("currentUserPremiumState") fun isCurrentUserPremium() = isCurrentUserPremium

    /** Whether download buttons start downloads (the download helper still checks the user's plan). */
    var isDownloadsEnabled = true
    var isWidgetAdded = mutableStateOf(false)
    var isAutoRenewal = mutableStateOf(false)
    var isStepsTargetDialogShown = mutableStateOf(false)
    var isAffirmationErrorDialogShown = mutableStateOf(false)
    /**
     * Updated through updateCourseParam. This flow is separate from dataPreferences.courseAdParam,
     * which is the value updateUserPremiumStatus checks.
     */
    var courseAdParamFlow = MutableStateFlow("")
    var isAffirmationAudioVideoPermissionDialogShown = mutableStateOf(false)
    var isLogoutDialogVisible = mutableStateOf(false)
    /**
     * Written together with isCurrentUserPremium in every branch of updateUserPremiumStatus.
     */
    var userPremiumStatus = mutableStateOf(LevelUserType.FREE)
    var isNotificationPermissionDialogForRemindersVisible = mutableStateOf(false)
    var isDeleteAllActivitiesDialogVisible = mutableStateOf(false)
    var isCannotAccessContentDialogVisible = mutableStateOf(false)
    val isStreakFreezeDialogShown = mutableStateOf(false)
    var isReminderDeleteDialogVisible = mutableStateOf(false)
    var isNotInternetAvailableDialogVisible = mutableStateOf(false)
    var canGoToDownloadsFromNoInternetDialog = mutableStateOf(false)
    var removeUserFromRoom = mutableStateOf(false)
    var isGoogleFitInfoDialogVisible = mutableStateOf(false)
    /**
     * Keyed by section title. updateSeeAllItem adds or replaces one entry, or empties the whole
     * map.
     */
    var currentSeeAllItem = mutableStateMapOf<String, List<ActivityResponse>>()
    var dfadCompleted = mutableStateOf(false)
    var dfadEffectivelyStarted = mutableStateOf(false)
    var numberOfAppOpens = mutableIntStateOf(0)
    /**
     * Backing state for deferredDeeplinkType. It is private so writes go through
     * updateDeferredDeeplinkType.
     */
    private val deferredDeeplinkTypeState = mutableStateOf<DeferredDeeplinkType>(None())

    /**
     * Updates the deferred deep link type.
     */
    fun updateDeferredDeeplinkType(type: DeferredDeeplinkType) {
        deferredDeeplinkTypeState.value = type
    }

    /**
     * Marks whether the app was opened from a deep link
     */
    fun toggleDeeplinkAppOpen(value: Boolean) {
        isFromDeeplink.value = value
    }

    /**
     * Saves the referral code to data preferences
     */
    fun saveReferralCode(referralCode: String) {
        // Writes straight into preferences, so it needs dataPreferences to be injected first.
        // Unlike the premium check, it has no isInitialized check.
        dataPreferences.referralCode = referralCode
    }

    /**
     * Updates the course ad param
     */
    fun updateCourseParam(courseAdParam: String) {
        // The lambda ignores the old value, so this works as a plain set that notifies collectors
        // only when the string changes.
        courseAdParamFlow.update { courseAdParam }
    }

    /**
     * Guard for startUpsellTimer. It is cleared by startTimer and stopUpsellTimer.
     */
    var isUpsellTimerActive = mutableStateOf(false)
    /**
     * Null when no in-app purchase activity applies. See updateIapActivityData.
     */
    var iapActivityData = mutableStateOf<IapActivityDetails?>(null)

    /**
     * The single job shared by both countdowns. Cancelling it stops whichever loop is running.
     */
    private var timerJob: Job? = null

    /**
     * Runs the timer loops, the coach notification calls and the delayed coach clear. Only single
     * jobs are cancelled in this class, never the scope itself.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * Counts seconds. Both start functions overwrite this initial value before the first
     * decrement, so it matters only if read before any timer starts.
     */
    private val timer = MutableStateFlow<Long>(3600 * 1000L)
    /**
     * Formatted as HH:MM:SS by formatWithHours. It stays at its last value, or empty, until the
     * first tick one second after a start.
     */
    val countDown: MutableStateFlow<String> = MutableStateFlow("")

    var isTimerOn = MutableStateFlow<Boolean>(false)

    /**
     * Written inside the IO coroutine and read by stopUpsellTimer on the caller's thread, so it is
     * volatile for visibility across threads.
     */
    @Volatile
    private var timerHoldsUpsellCount = false

    /**
     * Starts 12 hour timer for upsell purpose
     */
    fun startUpsellTimer() {
        // A second call while the upsell loop is marked active does nothing, so repeated screen
        // entries do not restart the count.
        if (isUpsellTimerActive.value) {
            return
        }
        // Both timers share timerJob, timer and countDown, so starting the upsell timer cancels a
        // running three-hour loop. isTimerOn is cleared here so startTimer can start again.
        timerJob?.cancel()
        isTimerOn.value = false
        timerJob = ioScope.launch {
            isUpsellTimerActive.value = true
            // Resumes from the seconds saved by stopUpsellTimer when there are more than zero,
            // otherwise starts at 43200 (12 hours). For example, a saved 5000 gives a first tick
            // of 4999, shown as 01:23:19.
            timer.value =
                if (::dataPreferences.isInitialized && dataPreferences.upsellTimerCount > 0) dataPreferences.upsellTimerCount else 3600 * 12
            // Tells stopUpsellTimer that the shared counter now holds upsell seconds worth saving.
            timerHoldsUpsellCount = true
            // The first decrement waits one second, so countDown keeps its previous text until
            // then.
            delay(1000)
            while (true) {
                timer.value--

                // Reset the timer when it reaches 0
                if (timer.value == 0L) {
                    // At zero the saved count is cleared and the loop wraps to 12 hours. The loop
                    // never ends by itself; only cancelling timerJob stops it.
                    dataPreferences.upsellTimerCount = 0
                    timer.value = 3600 * 12
                }

                // Published every second, so collectors get a new string each tick.
                // formatWithHours also logs each tick.
                countDown.value = formatWithHours(timer.value)

                delay(1000) // Wait for 1 second before decrementing
            }
        }
    }

    /**
     * Starts a repeating 3 hour countdown timer
     */
    fun startTimer() {
        // A second call while the three-hour loop is marked on does nothing.
        if (isTimerOn.value) {
            return
        }
        // This cancels whichever loop holds timerJob, including the upsell one. isUpsellTimerActive
        // is cleared so startUpsellTimer can start again; the remaining upsell seconds are not saved.
        timerJob?.cancel()
        isUpsellTimerActive.value = false
        timerJob = ioScope.launch {
            // Cleared first, so stopUpsellTimer will not save three-hour seconds as upsell
            // seconds.
            timerHoldsUpsellCount = false
            // 10800 seconds, which the first tick shows as 02:59:59.
            timer.value = 3600 * 3
            isTimerOn.value = true
            delay(1000)
            while (true) {
                timer.value--

                if (timer.value == 0L) {
                    // Wraps back to three hours at zero, so the countdown repeats until the job is
                    // cancelled.
                    timer.value = 3600 * 3
                }

                countDown.value = formatWithHours(timer.value)

                delay(1000) // Wait for 1 second before decrementing
            }
        }
    }

    private fun formatTime(time: Long): String {
        val minutes = (time % 3600) / 60
        val seconds = time % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    @SuppressLint("DefaultLocale")
    private fun formatWithHours(time: Long): String {
        val hours = time / 3600
        val minutes = (time % 3600) / 60
        val seconds = time % 60
        Log.d("LevelContext", "formatWithHours: $hours $minutes $seconds $time")
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * Cancels the running loop but leaves isTimerOn and isUpsellTimerActive as they were and saves
     * no upsell seconds. While a flag stays true, the matching start function returns at its
     * guard.
     */
    fun pauseTimer() {
        if (timerJob != null) {
            timerJob?.cancel()
        }
    }

    /**
     * Cancels whichever loop holds timerJob, including an upsell loop, but clears only isTimerOn.
     */
    fun stopTimer() {
        isTimerOn.value = false
        timerJob?.cancel()
    }

    /**
     * Reads the shared counter before cancelling, so the value saved is the last one the loop
     * wrote.
     */
    fun stopUpsellTimer() {
        Log.d("LevelContext", "stopUpsellTimer: ${timer.value.toString()}")
        // When the shared timer holds upsell seconds, stores them so the next startUpsellTimer
        // resumes from here instead of from a full 12 hours.
        if (timerHoldsUpsellCount) {
            // For example, stopping at 5000 saves 5000, and the next startUpsellTimer starts from
            // there. This write needs dataPreferences to be injected.
            dataPreferences.upsellTimerCount = timer.value
        }
        // Cleared before cancelling, so a later startUpsellTimer passes its guard.
        isUpsellTimerActive.value = false

        timerJob?.cancel()
    }

    /**
     * Each call moves the stored coach notification one step at most. With no stored id, it saves
     * the given id, and the default empty id leaves it at this first step. With an id but not
     * started, it marks the start and reports it. Once started, a call with activitySkipped marks
     * and reports a skip. Otherwise, an unfinished and unskipped activity is reported as
     * completed. The branch order puts skip before completion.
     */
    fun updateCoachNotificationData(notificationId: String = "", activitySkipped: Boolean = false) {
        if (coachReminderNotifData.value.notificationId.isEmpty()) {
            // Stores the argument even when it is empty, so the next call lands here again until a
            // real id arrives.
            coachReminderNotifData.update { it.copy(notificationId = notificationId) }
        } else if (!coachReminderNotifData.value.activityStart && coachReminderNotifData.value.notificationId.isNotEmpty()) {
            // The start flag is set synchronously, before the network call, so the next call moves
            // on to the skip or completion branches even if the report fails.
            coachReminderNotifData.update {
                it.copy(activityStart = true)
            }
            // Errors from building the JWT or from the API are only logged, and the start report
            // is not retried.
            ioScope.launch {
                try {
                    if (coachReminderNotifData.value.notificationId.isNotEmpty()) {
                        val claims = mapOf<String, Any>(
                            Pair("notification_id", coachReminderNotifData.value.notificationId),
                        )
                        val jwt = jwtBuilder.createJwt(claims)
                        Log.d("LevelContext", "updateCoachNotificationData: notif id not empty")
                        notificationEngineApiService.onActivityStarted(jwt)
                    }
                } catch (e: Exception) {
                    Log.d("LevelContext", "updateCoachNotificationData: ${e.message}")
                }
            }
        } else if (!coachReminderNotifData.value.activitySkipped && coachReminderNotifData.value.activityStart && activitySkipped) {
            // Here the skip flag is set inside the coroutine, before the API call, so a failed
            // skip report is still treated as done.
            ioScope.launch {
                coachReminderNotifData.update {
                    it.copy(activitySkipped = true)
                }
                try {
                    val claims = mapOf<String, Any>(
                        Pair("notification_id", coachReminderNotifData.value.notificationId),
                    )
                    val jwt = jwtBuilder.createJwt(claims)
                    notificationEngineApiService.onActivitySkipped(jwt)
                } catch (e: Exception) {
                    Log.d("LevelContext", "updateCoachNotificationData: ${e.message}")
                }
            }
        } else if (!coachReminderNotifData.value.activitySkipped && coachReminderNotifData.value.activityStart && !coachReminderNotifData.value.activityFinished) {
            // The completion branch sends nothing when the id is empty, but it still marks the
            // activity finished.
            ioScope.launch {
                try {
                    if (coachReminderNotifData.value.notificationId.isNotEmpty()) {
                        val claims = mapOf<String, Any>(
                            Pair("notification_id", coachReminderNotifData.value.notificationId),
                        )
                        val jwt = jwtBuilder.createJwt(claims)
                        Log.d(
                            "LevelContext",
                            "updateCoachNotificationData: notif id not empty finished"
                        )
                        notificationEngineApiService.onActivityCompleted(jwt)
                    }
                } catch (e: Exception) {
                    Log.d("LevelContext", "updateCoachNotificationData: ${e.message}")
                }
                // Set after the call returns or throws, so a failure does not keep the activity
                // open for another completion report.
                coachReminderNotifData.update {
                    it.copy(activityFinished = true)
                }
            }
        }
    }

    /**
     * Hiding also overwrites both callbacks with the arguments, which default to null, so hiding
     * without arguments clears them.
     */
    fun toggleGoogleFitInfoDialog(
        isVisible: Boolean, confirmAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null
    ) {
        if (isVisible) {
            isGoogleFitInfoDialogVisible.value = true
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        } else {
            isGoogleFitInfoDialogVisible.value = false
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        }
    }

    fun toggleRemoveFromRoomListener(value: Boolean) {
        removeUserFromRoom.value = value
    }

    fun toggleRefreshActivitiesData(value: Boolean) {
        shouldRefreshActivitiesData.value = value
    }

    /**
     * An empty iapId clears the data, and the other arguments are ignored.
     */
    fun updateIapActivityData(
        iapId: String,
        isLastActivity: Boolean,
        isBreathwork: Boolean,
        iapName: String
    ) {
        if (iapId.isEmpty()) {
            iapActivityData.value = null
        } else {
            iapActivityData.value = IapActivityDetails(iapId, isLastActivity, isBreathwork, iapName)
        }
    }

    /**
     * Holds the notification id and the start, skip and finish flags that
     * updateCoachNotificationData reads and advances.
     */
    val coachReminderNotifData = MutableStateFlow(CoachNotificationEngineData())

    var shouldRefreshActivitiesData = mutableStateOf<Boolean>(false)

    /**
     * Null hides the coach; see updateCoachReminderNotificationData for the delayed clear.
     */
    var coachNotificationData = mutableStateOf<CoachNotification?>(null)

    /**
     * The pending two-second clear. A full coach value cancels it.
     */
    private var coachClearJob: Job? = null

    /**
     * When both values are non-empty, the coach is set immediately. Otherwise it is cleared after
     * two seconds, unless a value is set during those two seconds.
     */
    fun updateCoachReminderNotificationData(coachImageUrl: String, coachName: String) {
        // For example, an empty call at 0 s followed by a full call at 1 s cancels the pending
        // clear, so the coach stays shown.
        if (coachImageUrl.isNotEmpty() && coachName.isNotEmpty()) {
            coachClearJob?.cancel()
            coachNotificationData.value = CoachNotification(coachImageUrl, coachName)
        } else {
            // Each empty call starts a new delayed clear and stores it here in place of the
            // earlier reference.
            coachClearJob = ioScope.launch {
                delay(2000)
                coachNotificationData.value = null
            }
        }
    }

    /**
     * With clear set, the whole map is emptied and title and list are ignored.
     */
    fun updateSeeAllItem(title: String, list: List<ActivityResponse>, clear: Boolean = false) {
        if (clear) {
            currentSeeAllItem.clear()
        } else {
            currentSeeAllItem[title] = list
        }
    }

    /**
     * -1 marks it as not yet measured. Reads return 200.dp until a positive width is stored, and
     * zero or negative values also fall back.
     */
    var screenWidth = Dp(-1f)
        get() {
            return field.takeIf { it > 0.dp } ?: 200.dp
        }

    /**
     * Same rule as screenWidth, with an 800.dp fallback.
     */
    var screenHeight = Dp(-1f)
        get() {
            return field.takeIf { it > 0.dp } ?: 800.dp
        }

    /**
     * Only 0 falls back to 56; a negative value is returned as stored.
     */
    var bottomNavHeight = 56
        get() {
            return field.takeIf { it != 0 } ?: 56
        }

    var isDownloadExhaustedDialogVisible = mutableStateOf(false)
    var subscribedPlan = mutableStateOf(PremiumPlanType.NONE)
    var confirmLogoutDialog = mutableStateOf(false)
    var skippingMeditationDialog = mutableStateOf(false)
    var referralClaimDialog = mutableStateOf(false)
    var journeyChangeDialog = mutableStateOf(false)
    var changeJourneyInProgress = mutableStateOf(false)
    var skippingDfadDialog = mutableStateOf(false)
    var isAutoDndDialogVisible = mutableStateOf(false)
    /**
     * Kept when the auto DND dialog hides, so the last checkbox choice stays until
     * toggleAutoDndCheckBoxState changes it.
     */
    var autoDndCheckBoxState = mutableStateOf(false)
    var forceUpdate = mutableStateOf(false)
    var skippingWorkoutDialog = mutableStateOf(false)
    var skippingSleepDialog = mutableStateOf(false)
    var isDownloadAvailableForPremiumDialogVisible = mutableStateOf(false)
    var monthlyUserFirstDownload = mutableStateOf(false)
    var isActivityDeleteDialogVisible = mutableStateOf(false)
    var isDndPermissionDialogVisible = mutableStateOf(false)
    var isSameJourney = mutableStateOf(false)
    var premiumRequiredForCommunityDialogVisible = mutableStateOf(false)
    var diaryBackWarning = mutableStateOf(false)
    var subscriptionCancelWarning = mutableStateOf(false)
    var diaryDeleteWarning = mutableStateOf(false)
    var isDfadSkippingDialogVisible = mutableStateOf(false)

    /**
     * Updates the checkbox state of the auto dnd dialog
     */
    fun toggleAutoDndCheckBoxState(value: Boolean) {
        autoDndCheckBoxState.value = value
    }

    /**
     * Toggles auto dnd dialog with checkbox
     */
    fun toggleAutoDndPermissionDialog(
        isVisible: Boolean,
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null
    ) {
        // Hiding leaves both callbacks in place, unlike the toggles that pass their arguments
        // through when hiding.
        if (isVisible) {
            isAutoDndDialogVisible.value = true
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        } else {
            isAutoDndDialogVisible.value = false
        }
    }

    /**
     * Toggles DFAD skipping dialog
     */
    fun toggleDfadSkippkingDialog(
        isVisible: Boolean,
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null
    ) {
        // Hiding leaves the stored callbacks untouched.
        if (isVisible) {
            isDfadSkippingDialogVisible.value = true
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        } else {
            isDfadSkippingDialogVisible.value = false
        }
    }

    /**
     * Toggles reminder deletion dialog
     */
    fun toggleDeleteReminderDialog(
        isVisible: Boolean,
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null
    ) {
        // Hiding replaces the callbacks with the arguments, which default to null.
        if (isVisible) {
            isReminderDeleteDialogVisible.value = true
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        } else {
            isReminderDeleteDialogVisible.value = false
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        }
    }

    /**
     * Toggles no internet availability dialog
     */
    fun toggleInternetAvailabilityDialog(
        isVisible: Boolean,
        confirmAction: (() -> Unit)?,
        cancelAction: (() -> Unit)?, canGoToDownloadsFromDialog: Boolean
    ) {
        // Showing the dialog sets the downloads flag to the passed value.
        if (isVisible) {
            // The downloads flag is only written when the dialog is shown; hiding leaves the last
            // value.
            canGoToDownloadsFromNoInternetDialog.value = canGoToDownloadsFromDialog
            isNotInternetAvailableDialogVisible.value = true
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        } else {
            isNotInternetAvailableDialogVisible.value = false
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        }
    }

    /**
     * Runs the no-internet dialog's stored confirm action, which opens the downloads screen.
     */
    fun triggerEyeMindScreenShow() {
        // Invokes whatever confirm action was stored last, which is the one from the most recent
        // dialog toggle that set it. It does nothing if that action is null.
        currentDialogConfirmAction?.invoke()
    }

    /**
     * Toggles notification permission dialog for activity reminders
     */
    fun toggleNotificationPermissionDialogForReminders(
        isVisible: Boolean,
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null
    ) {
        // Both branches store the given callbacks, so hiding with the defaults clears them.
        if (isVisible) {
            isNotificationPermissionDialogForRemindersVisible.value = true
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        } else {
            isNotificationPermissionDialogForRemindersVisible.value = false
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        }
    }

    /**
     * Toggles cannot access content dialog
     */
    fun toggleCannotAccessContentDialog(
        isVisible: Boolean,
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null
    ) {
        if (isVisible) {
            isCannotAccessContentDialogVisible.value = true
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        } else {
            isCannotAccessContentDialogVisible.value = false
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        }
    }

    /**
     * Toggles logout dialog
     */
    fun displayLogoutDialog(
        isVisible: Boolean, confirmAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null
    ) {
        // Same pattern: showing and hiding both store the given callbacks.
        if (isVisible) {
            isLogoutDialogVisible.value = true
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        } else {
            isLogoutDialogVisible.value = false
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        }
    }

    /**
     * Toggles premium required for community dialog
     */
    fun displayPremiumRequiredForCommunityDialog(
        isVisible: Boolean, confirmAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null
    ) {
        if (isVisible) {
            premiumRequiredForCommunityDialogVisible.value = true
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        } else {
            premiumRequiredForCommunityDialogVisible.value = false
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        }
    }

    /**
     * Toggles incomplete diary warning dialog
     */
    fun displayDiaryIncompleteDialog(
        isVisible: Boolean, confirmAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null
    ) {
        if (isVisible) {
            diaryBackWarning.value = true
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        } else {
            diaryBackWarning.value = false
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        }
    }

    /**
     * Toggles subscription cancellation confirmation dialog
     */
    fun displaySubscriptionCancelDialog(
        isVisible: Boolean, confirmAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null
    ) {
        if (isVisible) {
            subscriptionCancelWarning.value = true
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        } else {
            subscriptionCancelWarning.value = false
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        }
    }

    /**
     * Toggles diary delete dialog
     */
    fun displayDiaryDeleteDialog(
        isVisible: Boolean, confirmAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null
    ) {
        if (isVisible) {
            diaryDeleteWarning.value = true
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        } else {
            diaryDeleteWarning.value = false
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        }
    }

    /**
     * For example, id 1 with a free trial gives FREE_TRIAL_SUBSCRIBED, and id 1 without one gives
     * PREMIUM, whatever premiumTill says. Any other id with a non-empty stored course ad param
     * gives FREE. Otherwise comparePremiumDates(premiumTill) decides between TRIAL and FREE. Each
     * branch writes both states and returns the same type.
     */
    fun updateUserPremiumStatus(
        premiumTill: String, subscriptionType: SubscriptionType,
        isSubscribedToFreeTrial: Boolean
    ): LevelUserType {
        // Only moves subscribedPlan to YEARLY; no path here sets it back to NONE.
        if (subscriptionType.plan_type == "YEARLY") {
            subscribedPlan.value = PremiumPlanType.YEARLY
        }
        if (subscriptionType.id == 1) {
            if (isSubscribedToFreeTrial) {
                isCurrentUserPremium.value = true
                userPremiumStatus.value = LevelUserType.FREE_TRIAL_SUBSCRIBED
                return LevelUserType.FREE_TRIAL_SUBSCRIBED
            } else {
                isCurrentUserPremium.value = true
                userPremiumStatus.value = LevelUserType.PREMIUM
                return LevelUserType.PREMIUM
            }
        } else {
            // Before dataPreferences is injected, the course param check is skipped and the
            // premium date alone decides.
            return if (::dataPreferences.isInitialized && dataPreferences.courseAdParam.isNotEmpty()) {
                isCurrentUserPremium.value = false
                userPremiumStatus.value = LevelUserType.FREE
                LevelUserType.FREE
            } else {
                if (comparePremiumDates(premiumTill)) {
                    // user is premium till
                    isCurrentUserPremium.value = true
                    userPremiumStatus.value = LevelUserType.TRIAL
                    LevelUserType.TRIAL
                } else {
                    // premium over
                    isCurrentUserPremium.value = false
                    userPremiumStatus.value = LevelUserType.FREE
                    LevelUserType.FREE
                }
            }
        }
    }

    fun updateUserRecurringStatus(autoRenewal: Boolean) {
        isAutoRenewal.value = autoRenewal
    }

    /**
     * Hiding stores the given callbacks, which default to null.
     */
    fun toggleAllDeleteDialogVisibility(
        isVisible: Boolean, confirmAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null
    ) {
        if (isVisible) {
            isDeleteAllActivitiesDialogVisible.value = true
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        } else {
            isDeleteAllActivitiesDialogVisible.value = false
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
        }
    }

    /**
     * isVisible is the last parameter, so callers name it. Hiding always sets both callbacks to
     * null, whatever is passed.
     */
    fun toggleForceUpdateDialog(
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null,
        isVisible: Boolean
    ) {
        if (isVisible) {
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
            forceUpdate.value = true
        } else {
            currentDialogConfirmAction = null
            currentDialogCancelAction = null
            forceUpdate.value = false
        }
    }

    fun toggleSkippingMeditationDialog(
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null,
        isVisible: Boolean
    ) {
        if (isVisible) {
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
            skippingMeditationDialog.value = true
        } else {
            currentDialogConfirmAction = null
            currentDialogCancelAction = null
            skippingMeditationDialog.value = false
        }
    }

    /**
     * Both branches write the withdrawable flag and the three texts. Only hiding clears the
     * callbacks.
     */
    fun toggleReferralClaimRewards(
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null,
        isVisible: Boolean,
        canWithdraw: Boolean,
        referralClaimedHead: String,
        referralWithdrawHead: String,
        referralWithdrawTotalHead: String
    ) {
        if (isVisible) {
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
            referralClaimDialog.value = true
            cashWithdrawable.value = canWithdraw
            referralClaimed.value = referralClaimedHead
            referralWithdraw.value = referralWithdrawHead
            referralWithdrawTotal.value = referralWithdrawTotalHead
        } else {
            currentDialogConfirmAction = null
            currentDialogCancelAction = null
            referralClaimDialog.value = false
            cashWithdrawable.value = canWithdraw
            referralClaimed.value = referralClaimedHead
            referralWithdraw.value = referralWithdrawHead
            referralWithdrawTotal.value = referralWithdrawTotalHead
        }
    }

    /**
     * Hiding clears the callbacks but keeps the last description text.
     */
    fun toggleJourneyGoalChange(
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null,
        isVisible: Boolean,
        journeyChangeDesc: String
    ) {
        if (isVisible) {
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
            journeyDialogdescriptionText.value = journeyChangeDesc
            journeyChangeDialog.value = true
        } else {
            currentDialogConfirmAction = null
            currentDialogCancelAction = null

            journeyChangeDialog.value = false
        }
    }

    /**
     * Hiding sets both callbacks to null.
     */
    fun toggleSkippingDfadDialog(
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null,
        isVisible: Boolean
    ) {
        if (isVisible) {
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
            skippingDfadDialog.value = true
        } else {
            currentDialogConfirmAction = null
            currentDialogCancelAction = null
            skippingDfadDialog.value = false
        }
    }

    /**
     * Hiding leaves the callbacks in place, so they remain available to whatever reads them next.
     */
    fun toggleSkippingWorkoutDialog(
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null,
        isVisible: Boolean
    ) {
        if (isVisible) {
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
            skippingWorkoutDialog.value = true
        } else {
            skippingWorkoutDialog.value = false
        }
    }

    fun toggleSkippingSleepDialog(
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null,
        isVisible: Boolean
    ) {
        if (isVisible) {
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
            skippingSleepDialog.value = true
        } else {
            skippingSleepDialog.value = false
        }
    }

    /**
     * Same as the workout and sleep toggles: only showing sets the callbacks.
     */
    fun toggleAffirmationErrorDialog(
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null,
        isVisible: Boolean
    ) {
        if (isVisible) {
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction
            isAffirmationErrorDialogShown.value = true
        } else {
            isAffirmationErrorDialogShown.value = false
        }
    }

    fun toggleAffirmationAudioPermissionDialog(
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null,
        isVisible: Boolean
    ) {
        if (isVisible) {
            currentDialogConfirmAction = confirmAction
            currentDialogCancelAction = cancelAction

            isAffirmationAudioPermissionDialogShown.value = true
        } else {
            isAffirmationAudioPermissionDialogShown.value = false
        }
    }

    /**
     * Manages the visibility of the download available for premium dialog internally
     */
    fun toggleDownloadAvailableForPremiumDialog(
        isVisible: Boolean, confirmAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null
    ) {
        // Visibility follows isVisible directly, and both callbacks are always replaced, so hiding
        // with the defaults nulls them.
        isDownloadAvailableForPremiumDialogVisible.value = isVisible
        currentDialogCancelAction = cancelAction
        currentDialogConfirmAction = confirmAction
    }

    /**
     * Manages the visibility of the monthly user first download dialog internally
     */
    fun toggleMonthlyUserFirstDownloadDialog(
        isVisible: Boolean, confirmAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null
    ) {
        monthlyUserFirstDownload.value = isVisible
        currentDialogCancelAction = cancelAction
        currentDialogConfirmAction = confirmAction
    }

    fun toggleAffirmationAudioVideoPermissionDialog(
        isVisible: Boolean, confirmAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null
    ) {
        isAffirmationAudioVideoPermissionDialogShown.value = isVisible
        currentDialogCancelAction = cancelAction
        currentDialogConfirmAction = confirmAction
    }

    fun toggleActivityDeleteDialog(
        isVisible: Boolean, confirmAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null
    ) {
        isActivityDeleteDialogVisible.value = isVisible
        currentDialogCancelAction = cancelAction
        currentDialogConfirmAction = confirmAction
    }

    fun toggleStepsPermissionDialog(
        isVisible: Boolean, confirmAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null
    ) {
        isStepsPermissionDialogShown.value = isVisible
        currentDialogCancelAction = cancelAction
        currentDialogConfirmAction = confirmAction
    }

    /**
     * The confirm callback goes to setStepsTargetAction. currentDialogConfirmAction is left as the
     * previous dialog set it.
     */
    fun toggleStepsTargetDialog(
        currentTarget: Int,
        isVisible: Boolean,
        confirmAction: ((it: Int) -> Unit)? = null,
        cancelAction: (() -> Unit)? = null
    ) {
        currentStepsTarget.intValue = currentTarget
        isStepsTargetDialogShown.value = isVisible
        currentDialogCancelAction = cancelAction
        setStepsTargetAction = confirmAction
    }

    fun toggleDndPermissionDialog(
        isVisible: Boolean, confirmAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null
    ) {
        isDndPermissionDialogVisible.value = isVisible
        currentDialogCancelAction = cancelAction
        currentDialogConfirmAction = confirmAction
    }

    fun toggleSameJourneyDialog(
        isVisible: Boolean, confirmAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null
    ) {
        isSameJourney.value = isVisible
        currentDialogCancelAction = cancelAction
        currentDialogConfirmAction = confirmAction
    }

    fun toggleDownloadExhaustedDialog(
        isVisible: Boolean,
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null,
        downloadExhaustedDialogText: String
    ) {
        // The text is written on every call, hiding included, so a hide call must still pass a
        // string.
        isDownloadExhaustedDialogVisible.value = isVisible
        currentDialogCancelAction = cancelAction
        currentDialogConfirmAction = confirmAction
        downloadExhaustedDialogDescriptionText.value = downloadExhaustedDialogText
    }
}
