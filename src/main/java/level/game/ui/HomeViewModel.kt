/*
 * Holds one HomeScreenState in a MutableStateFlow that the UI reads through homeScreenState and
 * that every method changes by copying it inside update. Most network work runs in viewModelScope:
 * a call builds a JWT with jwtBuilder from the values it needs, sends it to homeRepo,
 * levelPaymentRepository or iapUseCase, and copies the response data into the state, mostly
 * leaving the state unchanged when data is null. Choices that must outlive the screen
 * (recommendation preferences, onboarding tags, attribution params, the course ad param) go to
 * dataPreferencesManager, some also to levelContext. The verification sheet is a two-step flow:
 * collectionEmailBoxData feeds sendVerificationOtp, whose session id plus verificationCode feed
 * verifyCode.
 */
package level.game.ui

import level.game.feature_onboarding.domain.withOptionSelected
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import level.game.domain.HomeRepo
import level.game.event.HomeScreenEvents
import level.game.event.HomeScreenState
import level.game.feature_course_ad.data.CourseRequest
import level.game.feature_iap.domain.IapUseCase
import level.game.feature_payments.data.LevelPaymentRepository
import level.game.level_core.components.DeferredDeeplinkType
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.ShareableLink
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.StoreOnboardingTagsUseCase
import level.game.level_core.data.UpdateType
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.StreakActivities
import level.game.level_core.domain.User
import level.game.level_core.domain.UserStreakRepo
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.getDifferenceBetweenDates
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.extensions.shouldAskForNotificationPermissions
import level.game.level_core.networking.Status
import level.game.level_core.room.domain.AppLaunchedTracker
import level.game.level_core.room.domain.CommonOfflineRepo
import level.game.navigation.BottomNavTabs
import level.game.navigation.Navigation

/**
 * The app shell's view model (MainActivity's rootViewModel): who is signed in, the verification
 * sheet, streak and commitment data, today's tasks, recommendations, IAP and upsell banners,
 * attribution params and the old-user onboarding questions.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    internal val eventHelper: EventHelper,
    private val navigation: Navigation,
    private val homeRepo: HomeRepo,
    private val jwtBuilder: JwtBuilder,
    internal val userRepository: UserDataRepository,
    internal val dataPreferencesManager: DataPreferencesManager,
    private val saveOnboardingTagsUseCase: StoreOnboardingTagsUseCase,
    internal val userStreakRepo: UserStreakRepo,
    commonOfflineRepo: CommonOfflineRepo,
    private val iapUseCase: IapUseCase,
    savedStateHandle: SavedStateHandle,
    private val revenueMapper: RevenueMapper,
    private val levelPaymentRepository: LevelPaymentRepository,
    @ApplicationContext internal val context: Context,
    internal val appLaunchedTracker: AppLaunchedTracker,
    internal val levelContext: LevelContext
) : ViewModel() {

    /**
     * The only writable state; methods change it through update with copy, so each change applies
     * to the latest value.
     */
    internal val _homeScreenState = MutableStateFlow(HomeScreenState())
    val homeScreenState: StateFlow<HomeScreenState> = _homeScreenState.asStateFlow()

    /** Days on which the app was opened, counted by AppLaunchTracking. */
    internal val numberOfAppOpens = MutableStateFlow(0)

    /**
     * Read from preferences on every access, so it is never stale but also not observable.
     */
    val isAffirmationVisited: Boolean
        get() = dataPreferencesManager.affirmationVisited

    init {
        // Both trackers get this view model and are launched separately, so neither waits for the
        // other; viewModelScope stops them when the view model is cleared.
        viewModelScope.launch { AppLaunchTracking(this@HomeViewModel).run() }
        viewModelScope.launch { CourseParamTracking(this@HomeViewModel).run() }
    }

    /**
     * Answers from stored preferences, not from homeScreenState, so it holds before any request
     * returns.
     */
    fun isUserLoggedIn(): Boolean = dataPreferencesManager.loggedInPref

    /**
     * Replaces the whole state with defaults, dropping loaded lists, open sheets and verification
     * progress alike.
     */
    fun resetStates() {
        _homeScreenState.update { HomeScreenState() }
    }

    /** Clears everything stored for the signed-in user and the notifications shown to them. */
    fun logout(context: Context) {
        // Notifications are cancelled at once, before the coroutine below clears storage.
        NotificationManagerCompat.from(context).cancelAll()
        eventHelper.logout()
        viewModelScope.launch {
            // Within one coroutine the preferences are cleared first, then the stored user is
            // replaced by a blank User.
            dataPreferencesManager.clearUserData()
            userRepository.updateData(User())
        }
    }

    /**
     * Reports the app open and takes the fresh user, update prompt and onboarding tags from the
     * answer. A rejected session (401) means the user is signed out elsewhere: onLogout runs.
     */
    fun callAppActivity(context: Context, onLogout: () -> Unit) {
        callAppActivity(context, onLogout) {}
    }

    /** As above; when the call gets no answer or a server error the backend counts as down: onServerDown runs. */
    fun callAppActivity(context: Context, onLogout: () -> Unit, onServerDown: () -> Unit) {
        viewModelScope.launch {
            // An empty claims map: the token carries no extra fields.
            val result = levelPaymentRepository.callAppActivity(jwtBuilder.createJwt(emptyMap()))
            val data = result.data
            // SUCCESS with null data is not handled here and falls to the message checks below.
            if (result.status == Status.SUCCESS && data != null) {
                val user = data.user?.firstOrNull()
                if (user != null) userRepository.updateData(user)
                // Stored as JSON text only when the answer carries tags; otherwise the stored tags
                // stay.
                data.onboardingTags?.tags?.let { dataPreferencesManager.onboardingTags = Json.encodeToString(it) }
                _homeScreenState.update {
                    // With no user in the answer the current user is kept and isForPhone comes
                    // from it; phone_verified other than 1 makes the sheet ask for a phone number,
                    // since sendVerificationOtp then uses the "phone" key. A missing update
                    // becomes a default UpdateType.
                    it.copy(
                        currentUser = user ?: it.currentUser,
                        isForPhone = (user ?: it.currentUser).phone_verified != 1,
                        updateStatus = data.update ?: UpdateType(),
                        canAskForNotificationPermission = context.shouldAskForNotificationPermissions()
                    )
                }
            } else if (result.status == Status.ERROR && result.message == "Unauthorised") {
                // Needs both ERROR status and this exact message text.
                onLogout()
            } else if (result.message == "Server error" || result.message == "No internet connection") {
                // Decided by the message alone, whatever the status; any other failure calls
                // neither callback.
                onServerDown()
            }
        }
    }

    fun getTodaysTask() {
        viewModelScope.launch {
            // The task list is replaced only when data came back.
            homeRepo.getTodaysTask(jwtBuilder.createJwt(emptyMap())).data?.let { tasks ->
                _homeScreenState.update { it.copy(todaysTaskList = tasks) }
            }
        }
    }

    fun toggleTaskSheetVisibility() {
        // Reading and flipping in one update keeps quick repeated taps from losing a flip.
        _homeScreenState.update { it.copy(isTaskSheetVisible = !it.isTaskSheetVisible) }
    }

    fun toggleRecommendationSheetVisibility() {
        _homeScreenState.update { it.copy(isRecommendationSheetVisible = !it.isRecommendationSheetVisible) }
    }

    /**
     * Selections are indices into recommendationOptions: with {0, 2}, index 2 gives {0} and index
     * 1 gives {0, 1, 2}.
     */
    fun toggleRecommendationPrefSelection(index: Int) {
        _homeScreenState.update {
            val selected = it.selectedRecommendationPrefs
            it.copy(selectedRecommendationPrefs = if (index in selected) selected - index else selected + index)
        }
    }

    /** Stores the chosen activity types, closes the sheet and asks for recommendations again. */
    fun saveRecommendationPrefs() {
        // A snapshot; indices past the end of recommendationOptions are skipped by getOrNull.
        val state = _homeScreenState.value
        // Stored as comma-joined activity types: indices {0, 2} over options of types 5, 4, 7 give
        // "5,7".
        dataPreferencesManager.selectedRecommendationPreferences = state.selectedRecommendationPrefs
            .mapNotNull { state.recommendationOptions.getOrNull(it)?.activityType }
            .joinToString(",")
        _homeScreenState.update { it.copy(isRecommendationSheetVisible = false) }
        // getRecommendations reads the stored string, so it must run after the write above.
        getRecommendations()
    }

    internal fun getRecommendations() {
        viewModelScope.launch {
            val saved = dataPreferencesManager.selectedRecommendationPreferences
            // One token carrying the stored preference string serves both requests below.
            val jwt = jwtBuilder.createJwt(mapOf("preferences" to saved))
            homeRepo.getRecommendations(jwt).data?.let { list ->
                _homeScreenState.update { it.copy(recommendations = list) }
            }
            // Options are fetched only while none are loaded; after resetStates they are empty and
            // fetched again.
            if (_homeScreenState.value.recommendationOptions.isEmpty()) {
                homeRepo.getRecommendationPreferences(jwt).data?.let { options ->
                    val savedTypes = saved.split(",").mapNotNull { it.toIntOrNull() }
                    // Restores the selection from the stored string, the inverse of
                    // saveRecommendationPrefs: "5,7" over types 5, 4, 7 selects {0, 2}. Entries
                    // that aren't whole numbers are dropped.
                    _homeScreenState.update {
                        it.copy(
                            recommendationOptions = options,
                            selectedRecommendationPrefs = options.indices.filter { i -> options[i].activityType in savedTypes }.toSet()
                        )
                    }
                }
            }
        }
    }

    fun toggleUpsellBannerVisibility() {
        _homeScreenState.update { it.copy(isUpsellBannerVisible = !it.isUpsellBannerVisible) }
    }

    /**
     * Asks for the upsell offer a non-premium user gets for the days since the account was made,
     * and shows its banner when the offer is an upsell.
     */
    fun getUpsellAvailability(userType: LevelUserType) {
        // Premium users send no request and the banner state is left as it is.
        if (userType == LevelUserType.PREMIUM) return
        viewModelScope.launch {
            // Without a creation time nothing changes.
            val createdAt = userRepository.data.first().created_at ?: return@launch
            // Cuts the server timestamp down to its day; a value that doesn't match the pattern
            // stops here.
            val creationDate = getDateAsYouWant(createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy/MM/dd") ?: return@launch
            // Both dates use the same yyyy/MM/dd pattern, so the difference compares days alone.
            val offer = revenueMapper.getOfferTokenForNewUser(
                getDifferenceBetweenDates(date1 = creationDate, date2 = getTodaysDate("yyyy/MM/dd"))
            )
            // adData holds the offer only when it is an upsell; a null or non-upsell offer clears
            // adData and hides the banner.
            _homeScreenState.update {
                it.copy(adData = offer?.takeIf { o -> o.isUpsell }, isUpsellBannerVisible = offer?.isUpsell == true)
            }
        }
    }

    fun launchUpsellBillingFlow(activity: Activity, onSuccess: () -> Unit = {}, onFailure: () -> Unit = {}) {
        // Without an offer loaded by getUpsellAvailability nothing is launched.
        val offer = _homeScreenState.value.adData ?: return
        viewModelScope.launch {
            val userId = userRepository.data.first().uuid ?: ""
            // Launching returns before the purchase ends; the outcome is awaited below.
            revenueMapper.launchUpSellBillingFLow(activity, offer.productId, userId, offer.offerId)
            // The store's answer ends the purchase, as on the payment page: bought leads to success, failed to failure.
            val bought = merge(
                revenueMapper.collectNewPurchaseData().filterNotNull().map { true },
                revenueMapper.hasPaymentFailed().filter { it }.map { false },
            ).first()
            // merge then first takes whichever source reports first, so one callback runs once; if
            // neither reports, the coroutine waits until viewModelScope ends and neither runs.
            if (bought) onSuccess() else onFailure()
        }
    }

    fun getIapList(userType: LevelUserType) {
        viewModelScope.launch {
            // The IAP list is replaced only when the result carries data.
            iapUseCase.getIapList(userType).data?.let { iaps ->
                _homeScreenState.update { it.copy(iapsList = iaps.data) }
            }
        }
    }

    /**
     * Loads the streak (activities and freezes) and the commitment, then the pieces that depend
     * on them: today's first-activity flags, coins, the commitment intro, recommendations and
     * IAPs.
     */
    fun loadStreakDataCommitmentData(context: Context, currentUserType: LevelUserType) {
        // The steps run in this order inside one coroutine, each after the one before has
        // returned.
        viewModelScope.launch {
            // One token is reused for the streak and the commitment requests.
            val jwt = jwtBuilder.createJwt(emptyMap())
            val streak = streakResponseFetcher(jwt)
            streakFirstActivityUpdater(streak)
            // Without activities in the answer the streak fields keep their old values.
            streak.data?.allActivities?.let { applyStreakActivities(it) }
            homeRepo.getCommitmentData(jwt).data?.let { commitment ->
                val freezeCount = commitment.commitmentDays.count { it.isFreeze }
                // freezeCount counts frozen commitment days: 2 of 3 allowed leaves a freeze
                // available, 3 of 3 does not. hasActiveRewards is set while any reward day is
                // unclaimed.
                _homeScreenState.update {
                    it.copy(
                        commitmentDays = commitment.commitmentDays,
                        completedCommitmentDays = commitment.commitmentDays.count { day -> day.activityCompleted },
                        freezeCount = freezeCount,
                        totalFreezeCount = commitment.totalFreezeCount,
                        streakFreezeAvailable = freezeCount < commitment.totalFreezeCount,
                        hasActiveRewards = commitment.commitmentDays.any { day -> day.reward && !day.claimed }
                    )
                }
            }
            // These run whether or not the requests above returned data.
            streakCoinsEarnedReset()
            streakCommitmentIntroCheck(context)
            // Re-read on every load so the flag follows the current permission state.
            _homeScreenState.update { it.copy(canAskForNotificationPermission = context.shouldAskForNotificationPermissions()) }
            streakRecommendationsLoader()
            streakIapListLoader(currentUserType)
        }
    }

    /**
     * Splits the streak entries (completedAt as yyyy/MM/dd) into completed and frozen days. The
     * streak counts back from today, or from yesterday while today is still open.
     */
    private fun applyStreakActivities(activities: List<StreakActivities>) {
        // Entries must use this pattern; others fail to parse.
        val format = DateTimeFormatter.ofPattern("yyyy/MM/dd")
        // Entries whose completedAt doesn't parse are dropped instead of failing the whole load.
        fun dates(freeze: Boolean) = activities.filter { it.isFreeze == freeze }
            .mapNotNull { runCatching { LocalDate.parse(it.completedAt, format) }.getOrNull() }.toSet()
        val completed = dates(false)
        val frozen = dates(true)
        // A frozen day keeps the streak going like a completed one; the set merges a day present
        // in both.
        val days = completed + frozen
        // If today is missing but yesterday and the two days before are present, counting starts
        // at yesterday and gives 3; if yesterday is missing too, the streak is 0.
        var day = LocalDate.now().let { if (it in days) it else it.minusDays(1) }
        var streak = 0
        // Stops at the first day that is neither completed nor frozen.
        while (day in days) {
            streak++
            day = day.minusDays(1)
        }
        // freezeDates come out as LocalDate.toString, yyyy-MM-dd, not the yyyy/MM/dd they were
        // parsed from.
        _homeScreenState.update {
            it.copy(
                allActivitiesFreezes = activities,
                activityCompletedDates = completed,
                freezeDates = frozen.map { date -> date.toString() },
                userStreak = streak
            )
        }
    }

    /** When this version of the app was installed, or "" if the package cannot be read. */
    internal fun getLastUpdateTime(context: Context): String = try {
        // Flag 0 asks for no extra package details; lastUpdateTime is milliseconds since the
        // epoch.
        val time = context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        // Formatted in the device's time zone and default locale.
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(time))
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    fun coinsIntroSeen() {
        // Persisted so the intro stays done after a restart; the state flag hides it now.
        dataPreferencesManager.isCoinsIntroDone = true
        _homeScreenState.update { it.copy(showCommitmentIntro = false) }
    }

    fun deepLinkAnalysis(link: String, activity: Activity) {
        viewModelScope.launch {
            // The link travels in the token's claims; the answer is not read.
            homeRepo.deepLinkAnalysis(jwtBuilder.createJwt(mapOf("deeplink" to link)))
        }
    }

    /** A Google app-campaign link: its source and share param are kept, the link is reported. */
    fun updateUacParams(wholeLink: String, shareParam: String, utmSource: String) {
        // Overwrites any earlier attribution values, including those from the install referrer.
        dataPreferencesManager.utmSource = utmSource
        dataPreferencesManager.utmContent = shareParam
        // Kept for after onboarding, which follows it to the shared item (PersonaliseCompleteAction).
        ShareableLink(shareParam).let { dataPreferencesManager.deferredDeeplink = Json { encodeDefaults = true }.encodeToString<DeferredDeeplinkType>(it); levelContext.updateDeferredDeeplinkType(it) }
        // The whole link is reported, not just its share param; the answer is not read.
        viewModelScope.launch { homeRepo.deepLinkAnalysis(jwtBuilder.createJwt(mapOf("deeplink" to wholeLink))) }
    }

    /** A Meta ad link: its source and the course it advertises are kept for the course banner. */
    fun metaAdParamFound(utmSource: String, courseAdParam: String) {
        dataPreferencesManager.utmSource = utmSource
        dataPreferencesManager.isFromFacebook = true
        dataPreferencesManager.courseAdParam = courseAdParam
        // levelContext gets the same param so courseAdParamFlow, exposed by updateCourseParam,
        // emits it.
        levelContext.updateCourseParam(courseAdParam)
    }

    fun onCourseAdSkipped(courseAdParam: String) {
        // A skip for a banner other than the one shown is ignored.
        if (_homeScreenState.value.courseAdParam != courseAdParam) return
        dataPreferencesManager.courseAdParam = ""
        levelContext.updateCourseParam("")
        _homeScreenState.update { it.copy(courseDisplayData = null, courseAdParam = "") }
    }

    /**
     * Exposed as a plain Flow so callers can read the course param but not set it here.
     */
    internal fun updateCourseParam(): Flow<String> = levelContext.courseAdParamFlow

    /**
     * Returned as Flow, so callers read the count without being able to change it.
     */
    internal fun updateAppOpenCount(): Flow<Int> = numberOfAppOpens

    internal fun getCourseDisplayData(deepLinkPath: String) {
        viewModelScope.launch {
            // Banner and param are stored together, which lets onCourseAdSkipped match the param
            // later.
            homeRepo.getCourseDisplayData(jwtBuilder.createJwt(emptyMap()), CourseRequest(adsName = deepLinkPath)).data?.let { banner ->
                _homeScreenState.update { it.copy(courseDisplayData = banner, courseAdParam = deepLinkPath) }
            }
        }
    }

    /** Reads where the install came from once, and keeps its utm_source and utm_content. */
    internal fun callInstallReferrer(context: Context) {
        // A new client for each call.
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    // The referrer is a bare query string; the "?" prefix lets Uri parse it, so
                    // "utm_source=x&utm_content=y" yields both values.
                    val referrer = Uri.parse("?" + client.installReferrer.installReferrer)
                    referrer.getQueryParameter("utm_source")?.let { dataPreferencesManager.utmSource = it }
                    referrer.getQueryParameter("utm_content")?.let { dataPreferencesManager.utmContent = it }
                    // Set only on an OK response; a missing param leaves its stored value
                    // unchanged.
                    dataPreferencesManager.isInstallReferrerCalled = true
                    _homeScreenState.update { it.copy(deferredReferrer = true) }
                }
                // The connection is closed after any response code.
                client.endConnection()
            }

            // A disconnect is ignored; nothing is retried.
            override fun onInstallReferrerServiceDisconnected() {}
        })
    }

    fun switchTabs(tab: BottomNavTabs) = navigation.changeTab(tab)

    fun checkIfOnboardingTagsAreSaved() {
        // Any non-empty stored tag string counts as saved.
        _homeScreenState.update { it.copy(areOnboardingTagsSaved = dataPreferencesManager.onboardingTags.isNotEmpty()) }
    }

    /**
     * Every HomeScreenEvents value goes to the old-user onboarding handler.
     */
    fun onEvent(event: HomeScreenEvents) = onOldUserOnboardingEvents(event)

    /** The onboarding questions and tags asked of users who joined before onboarding had them. */
    fun onOldUserOnboardingEvents(event: HomeScreenEvents) {
        when (event) {
            // Both requests use one token and run one after the other.
            HomeScreenEvents.LoadTagsAndQuestion -> viewModelScope.launch {
                val jwt = jwtBuilder.createJwt(emptyMap())
                val tags = homeRepo.getOnboardingTags(jwt).data
                val questions = homeRepo.getOnboardingQuestions(jwt).data?.onBoardingQuestion
                _homeScreenState.update {
                    // Each list is replaced only if its own call returned data.
                    it.copy(onboardingTags = tags ?: it.onboardingTags, onboardingQuestions = questions ?: it.onboardingQuestions)
                }
            }

            is HomeScreenEvents.OnStaggeredOptionSelected -> _homeScreenState.update {
                // isSelected adds the option to the set, false removes it.
                it.copy(
                    selectedOnboardingTags = if (event.isSelected) it.selectedOnboardingTags + event.option
                    else it.selectedOnboardingTags - event.option
                )
            }

            is HomeScreenEvents.ResetJourney -> viewModelScope.launch {
                // The journey id travels in the token; the answer is not read.
                homeRepo.resetJourney(jwtBuilder.createJwt(mapOf("journey_id" to event.journeyId)))
            }

            is HomeScreenEvents.OnCustomiseScreenChange -> _homeScreenState.update {
                it.copy(customiseScreenNum = event.customiseScreenNum)
            }

            is HomeScreenEvents.ExpandableOptionSelected -> _homeScreenState.update {
                // isMultiSelection is passed through to withOptionSelected, which returns the new
                // question list.
                it.copy(onboardingQuestions = it.onboardingQuestions.withOptionSelected(event.question, event.optionSelected, event.isMultiSelection))
            }

            is HomeScreenEvents.SaveOnboardingAnswers -> viewModelScope.launch {
                val state = _homeScreenState.value
                // Selected answers from all questions, in question order.
                val answers = state.onboardingQuestions.flatMap { it.answers }.filter { it.isSelected }
                // Tapped tags and answer tags merge without repeats: ids [3, 5] and answer tags
                // [5, 8] give [3, 5, 8].
                val tags = (state.selectedOnboardingTags.map { it.id } + answers.map { it.tagId }).distinct()
                // The goal comes only from the first question's first selected answer, and is null
                // when none is selected.
                val goal = state.onboardingQuestions.firstOrNull()?.answers?.firstOrNull { it.isSelected }?.goalId
                val result = saveOnboardingTagsUseCase(tags, goal?.toString(), mode = 1)
                // Only a successful save is stored locally; on failure state stays and onSuccess
                // is not called.
                if (result.status == Status.SUCCESS) {
                    dataPreferencesManager.onboardingTags = Json.encodeToString(tags)
                    goal?.let { dataPreferencesManager.userSelectedGoal = it }
                    _homeScreenState.update { it.copy(areOnboardingTagsSaved = true) }
                    event.onSuccess()
                }
            }
        }
    }

    /** The e-mail or phone number typed into the verification sheet, or the code on step 2. */
    fun updateVerificationDetail(detail: String) {
        _homeScreenState.update {
            // One text input serves both steps; the step decides which field it fills.
            if (it.verificationStep == 2) it.copy(verificationCode = detail) else it.copy(collectionEmailBoxData = detail)
        }
    }

    /** Sends a code to the e-mail or phone number in the sheet and moves on to the code step. */
    fun verifyEmailOrPhone(onMessage: (String) -> Unit) {
        // The channel comes from isForPhone, set by callAppActivity from the user's
        // phone_verified.
        sendVerificationOtp(_homeScreenState.value.isForPhone, onMessage)
    }

    fun OnResendOTPClicked(type: Int, onMessage: (String) -> Unit) {
        // type 1 resends to a phone, any other value to e-mail; the detail is the one already in
        // the state.
        sendVerificationOtp(type == 1, onMessage)
    }

    private fun sendVerificationOtp(isForPhone: Boolean, onMessage: (String) -> Unit) {
        viewModelScope.launch {
            val detail = _homeScreenState.value.collectionEmailBoxData
            // The claim key names the channel, with the typed detail as its value.
            val jwt = jwtBuilder.createJwt(mapOf((if (isForPhone) "phone" else "email") to detail))
            val result = homeRepo.sendVerificationOtp(jwt, isForPhone)
            val data = result.data
            if (result.status == Status.SUCCESS && data != null) {
                // The session id is kept for verifyCode, and step 2 sends further input to
                // verificationCode.
                _homeScreenState.update {
                    it.copy(verificationStep = 2, verificationSessionId = data.details.sessionId, startCountDown = true)
                }
                onMessage(data.message)
            } else {
                // On failure the state is left unchanged and only the result's message is passed
                // on.
                onMessage(result.message ?: "")
            }
        }
    }

    fun verifyCode(onMessage: (String) -> Unit) {
        viewModelScope.launch {
            val state = _homeScreenState.value
            // Both values are read from the same state snapshot.
            val jwt = jwtBuilder.createJwt(mapOf("session_id" to state.verificationSessionId, "otp" to state.verificationCode))
            val result = homeRepo.verifySecondaryDetails(jwt)
            val data = result.data
            if (result.status == Status.SUCCESS && data != null) {
                // Success closes the sheet and resets it to step 1 with an empty code for next
                // time.
                _homeScreenState.update {
                    it.copy(showCollectEmailBox = false, verificationStep = 1, verificationCode = "", startCountDown = false)
                }
                onMessage(data.message)
            } else {
                onMessage(result.message ?: "")
            }
        }
    }

    fun reEnterVerificationDetail() {
        // Back to step 1 with the code cleared; the detail typed earlier is kept for editing.
        _homeScreenState.update { it.copy(verificationStep = 1, verificationCode = "", startCountDown = false) }
    }

    fun closeVerificationBox() {
        // Closing also resets to step 1 and clears the code; the typed detail stays.
        _homeScreenState.update { it.copy(showCollectEmailBox = false, verificationStep = 1, verificationCode = "") }
    }

    fun OnTimerStop() {
        // Called when the countdown ends; only the flag changes.
        _homeScreenState.update { it.copy(startCountDown = false) }
    }

    fun OnCountDownStatusChange(isRunning: Boolean) {
        // The countdown's own running state is mirrored into the flag.
        _homeScreenState.update { it.copy(startCountDown = isRunning) }
    }
}
