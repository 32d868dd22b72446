/*
 * Keeps the app's persisted user flags, counters and strings in one Preferences DataStore and
 * exposes them as mutable properties. Each property is delegated to UserDataPreferences with three
 * things: the shared store, its own key constant from DataPreferencesKeys and a default value.
 * Reads and writes therefore go through that delegate, not through code here. The store is
 * obtained once in the constructor and handed to every delegate, and clearUserData wipes that
 * whole store in a single edit.
 */
package level.game.level_core.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import level.game.level_core.constants.DataPreferencesKeys
import level.game.level_core.extensions.getTodaysDate

/**
 * Hilt creates one instance per singleton component, so every injection site shares this store and
 * these delegates. The application Context keeps the store from being tied to any Activity's
 * lifetime.
 */
@Singleton
class DataPreferencesManager @Inject constructor(@ApplicationContext appContext: Context) {
    /**
     * This must stay above the delegated properties. Kotlin runs property initialisers in
     * declaration order, and each delegate is given this store when it is created, so moving this
     * line below them would hand them an uninitialised, null store.
     */
    private val userPrefDataStore: DataStore<Preferences> = appContext.getPreferencesDataStore()

    /**
     * Only this property spells out its type. The rest are left to inference from a delegate that
     * is given a Boolean, Int, Long or String default.
     */
    var isLeagueIntroShown: Boolean by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.isLeagueIntroShown, false
    )

    var isAppInForeground by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.isAppInForeground, false
    )

    var deferredDeeplink by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.deferredDeeplink, ""
    )

    var appOpenCount by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.appOpenCount, 0
    )

    var referralCode by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.referralCode, ""
    )

    var visitedExploreItems by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.visitedExploreItems, ""
    )

    var isCoinsIntroDone by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.isCoinsIntroDone, false
    )
    var selectedRecommendationPreferences by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.selectedRecommendationPrefs, ""
    )
    var todayDynamicStructure by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.todayDynamicStructure, ""
    )
    var isFromFacebook by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.isFromFacebook, false
    )

    var utmSource by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.utmSource, ""
    )

    var utmContent by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.utmContent, ""
    )

    /**
     * 0L makes this default a Long, as with userEngagementInSeconds, while the other counters get
     * Int defaults. Changing the literal changes the value type handed to the delegate.
     */
    var upsellTimerCount by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.upsellTimer, 0L
    )

    var isJourneyUpdated by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.isJourneyUpdated,
        defaultValue = false
    )

    var autoDndDialogDismissedForever by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.autoDndDialogDismissedForever,
        defaultValue = false
    )

    var callEventOnboarded by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.callEventOnboarded,
        defaultValue = false
    )

    var twoActivitiesCompleted by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.twoActivitiesCompleted,
        defaultValue = false
    )

    var callEventActivated by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.callEventActivated,
        defaultValue = false
    )

    /**
     * The default is computed once, when this singleton is constructed, not on each read. A
     * process that stays alive past midnight still supplies the construction day's date for a
     * missing key. Values written here should use the same yyyy/MM/dd pattern so that stored and
     * default values share one format.
     */
    var workerScheduleDate by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.workerScheduleDate,
        defaultValue = getTodaysDate("yyyy/MM/dd")
    )

    var activitiesAfter28days by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.activitiesAfter28days,
        defaultValue = 0
    )

    var coinsEarnedToday by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.coinsEarnedToday,
        defaultValue = 0
    )

    var visitedTodayBannerScreens by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.visitedTodayBannerScreens, ""
    )

    var courseAdParam by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.courseAdParam, ""
    )

    var loggedInPref by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.isUserLoggedIn, false
    )

    /**
     * The denial counters start at 0, and nothing in this class increments or bounds them. Callers
     * do the read, add and write themselves, as two separate property accesses rather than one
     * DataStore edit.
     */
    var notificationPermissionDenialCount by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.notificationPermissionDenialCount, 0
    )
    var widgetPermissionDenialCount by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.widgetPermissionDenialCount, 0
    )
    var isWidgetAdded by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.isWidgetAdded, false
    )
    var reminderPermissionDenialCount by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.reminderPermissionDenialCount, 0
    )
    var referralPermissionDenialCount by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.referralPermissionDenialCount, 0
    )
    var affirmationVisited by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.affirmationVisited, false
    )
    var streakFreezeToolTipShown by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.streakFreezeToolTipShown, false
    )
    var paymentVisited by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.paymentVisited, false
    )

    var userSelectedGoal by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.userSelectedGoal, 0
    )

    var userEngagementInSeconds by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.userEngagementTime, 0L
    )
    var isInstallReferrerCalled by UserDataPreferences(
        userPrefDataStore, DataPreferencesKeys.isInstallReferrerCalled, false
    )
    /**
     * This is the only Boolean here whose default is true, so an empty or freshly cleared store
     * reports it as true.
     */
    var isTodaysFirstActivity by UserDataPreferences(
        userPrefDataStore,
        DataPreferencesKeys.isTodaysFirstActivity,
        true
    )

    var isAfffirmationDisclaimerShown by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.isAffirmationDisclaimerShown,
        defaultValue = false
    )

    var isXpBoosterActive by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.isXpBoosterActive,
        defaultValue = false
    )
    var stepsTargetCount by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.stepsTargetCount,
        defaultValue = 0
    )
    var onboardingTags by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.onboardingTags,
        defaultValue = ""
    )

    var isOldDiarySynced by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.isOldDiarySynced,
        defaultValue = false
    )

    var areCommunityMessagesSeen by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.areCommunityMessagesSeen,
        defaultValue = false
    )

    var lastSubscriptionType by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.lastSubscriptionType,
        defaultValue = ""
    )

    var journeyStarted by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.journeyStarted,
        defaultValue = false
    )

    /**
     * The key is passed positionally after a named argument, and Kotlin binds it to the delegate's
     * second parameter. It must therefore stay in that position, or it needs its own name.
     */
    var userData by UserDataPreferences(
        dataStore = userPrefDataStore,
        DataPreferencesKeys.oldUserData,
        defaultValue = ""
    )

    var todayVisited by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.todayVisitedCount,
        defaultValue = 0
    )

    var isJourneyUnlocked by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.isJourneyUnlocked,
        defaultValue = false
    )

    var todaysNotificationCount by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.todaysNotificationCount,
        defaultValue = 0
    )

     var userRevenueCategory by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.userRevenueCategory,
        defaultValue = ""
    )

    var userOnboardingCompletedDate by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.userOnboardingCompletedDate,
        defaultValue = ""
    )

    var userDeviceType by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.userDeviceType,
        defaultValue = ""
    )
    var lastLeagueTier by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.lastLeagueTier,
        defaultValue = 0
    )
    var isOutOfLeague by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.isOutOfLeague,
        defaultValue = false
    )
    var lastLeagueStatus by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.lastLeagueStatus,
        defaultValue = ""
    )
    /**
     * The defaults for this rank (30) and lastShownLeagueRank (0) differ. On an empty or cleared
     * store the two properties start out unequal.
     */
    var lastLeagueRank by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.lastLeagueRank,
        defaultValue = 30
    )
    var lastShownLeagueRank by UserDataPreferences(
        dataStore = userPrefDataStore,
        key = DataPreferencesKeys.lastShownLeagueRank,
        defaultValue = 0
    )
    /**
     * Suspends until DataStore has applied the edit, so it must be called from a coroutine.
     * DataStore runs the edit as one transaction, so readers see either the old contents or an
     * empty store.
     */
    suspend fun clearUserData() {
        // Removes every key in the store, not only the ones declared above. That includes the
        // login flag, the league fields and attribution values such as utmSource and referralCode.
        // Afterwards each property yields whatever its delegate gives for a missing key.
        userPrefDataStore.edit { preferences ->
            preferences.clear()
        }
    }
}
