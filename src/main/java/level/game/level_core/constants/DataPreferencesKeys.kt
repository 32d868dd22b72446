/*
 * Declares the typed DataStore preference keys the app reads and writes, grouped in one object so
 * every caller uses the same key instance. Each key pairs a stored name string with a value type,
 * set by the aliased boolean, int, long or string factory. The persisted entry is identified by
 * that string, not by the Kotlin property name, and several strings differ from their property
 * names.
 */
package level.game.level_core.constants

import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import androidx.datastore.preferences.core.intPreferencesKey as intKey
import androidx.datastore.preferences.core.longPreferencesKey as longKey
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey

object DataPreferencesKeys{
    val coinsEarnedToday = intKey("coinsEarnedToday")
    val isFromFacebook = booleanKey("isFromFacebook")
    val isJourneyUpdated = booleanKey("isJourneyUpdated")
    val appOpenCount = intKey("appOpenCount")
    val referralCode = stringKey("referralCode")
    val isAppInForeground = booleanKey("isAppInForeground")
    val isLeagueIntroShown = booleanKey("isLeagueIntroShown")
    /**
     * Stored under "islogin" rather than the property name, so renaming the string would leave
     * values saved under the old name unread.
     */
    val isUserLoggedIn = booleanKey("islogin")
    val isAffirmationDisclaimerShown = booleanKey("affirmation_disclaimer_shown")
    val isXpBoosterActive = booleanKey("is_xp_booster_active")
    val stepsTargetCount = intKey("steps_target")
    val onboardingTags = stringKey("onboarding_tags")
    val isOldDiarySynced = booleanKey("old_diary_synced")
    val areCommunityMessagesSeen = booleanKey("are_community_messages_seen")

    val lastSubscriptionType = stringKey("last_subscription_type")
    val journeyStarted = booleanKey("journey_started")
    val isInstallReferrerCalled = booleanKey("isInstallReferrerCalled")

    /**
     * Persisted under the name "userDate", which differs from the property name, and kept as a
     * single string entry.
     */
    val oldUserData = stringKey("userDate")
    val isOldUserDataSynced = booleanKey("is_old_user_data_synced")

    /**
     * The factory fixes the value type, so this name has to stay with the long factory for the
     * stored value to keep matching it.
     */
    val userEngagementTime = longKey("user_engagement_time")
    val affirmationVisited = booleanKey("affirmationVisited")
    val streakFreezeToolTipShown = booleanKey("streakFreezeToolTip")
    val paymentVisited = booleanKey("paymentVisited")

    val deferredDeeplink = stringKey("deferredDeeplink")
    val userSelectedGoal = intKey("userSelectedGoal")
    val isTodaysFirstActivity = booleanKey("isTodaysFirstActivity")
    val todayVisitedCount = intKey("todayVisitedCount")
    /**
     * These denial counters are int entries, and a key with no stored value reads back as absent,
     * so callers need a starting count of their own.
     */
    val notificationPermissionDenialCount = intKey("notificationPermissionDenialCount")
    val widgetPermissionDenialCount = intKey("widgetPermissionDenialCount")
    val isWidgetAdded = booleanKey("isWidgetAdded")
    val reminderPermissionDenialCount = intKey("reminderPermissionDenialCount")
    val referralPermissionDenialCount = intKey("referralPermissionDenialCount")
    val userRevenueCategory = stringKey("user_revenue_category")
    val userDeviceType = stringKey("userDeviceType")
    val userOnboardingCompletedDate = stringKey("userOnboardingCompletedDate")
    val todaysNotificationCount = intKey("todaysNotificationCount")
    /**
     * Held as one string entry, so any collection of screens has to be encoded into that single
     * string.
     */
    val visitedTodayBannerScreens = stringKey("visitedTodayBannerScreens")
    val isXpShopVisitedOnce= booleanKey("xpShopVisitedOnce")
    val autoDndDialogDismissedForever = booleanKey("autoDndDialogDismissedForever")
    val twoActivitiesCompleted = booleanKey("twoActivitiesCompleted")
    val callEventOnboarded = booleanKey("callEventOnboarded")
    val callEventActivated = booleanKey("callEventActivated")
    val workerScheduleDate = stringKey("workerScheduleDate")
    val activitiesAfter28days = intKey("activitiesAfter28days")
    val isCoinsIntroDone = booleanKey("xpShopVisitedOnce")
    val lastLeagueTier = intKey("lastLeagueTier")
    val isOutOfLeague = booleanKey("outOfLeague")
    val lastLeagueStatus = stringKey("lastLeagueStatus")
    val lastLeagueRank = intKey("lastLeagueRank")
    val lastShownLeagueRank = intKey("lastShownLeagueRank")
    val upsellTimer = longKey("upsellTimer")
    /**
     * Persisted as "visitedTodayExplore", so this string, not the property name, has to stay
     * unchanged to keep reading stored values.
     */
    val visitedExploreItems = stringKey("visitedTodayExplore")
    val courseAdParam = stringKey("courseAdParam")
    val selectedRecommendationPrefs = stringKey("selectedRecommendationPrefs")

    val todayDynamicStructure = stringKey("todayDynamicStructure")
    val isJourneyUnlocked = booleanKey("isJourneyUnlocked")

    val utmSource = stringKey("utmSource")
    val utmContent = stringKey("utmContent")
}
