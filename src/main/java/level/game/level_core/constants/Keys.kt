/*
 * Gathers the string keys the app refers to by name, each a compile-time constant in one object so
 * every caller spells a key the same way. Values mix camelCase and snake_case and are matched
 * exactly, case included, so each call site should use the constant rather than a retyped literal.
 */
package level.game.level_core.constants

/**
 * Each const val is inlined into the code that reads it when that code is compiled, so editing a
 * value changes the string at every use. Anything already keyed by the old string would then no
 * longer be reached through this name.
 */
object Keys {
    const val OLD_DIARY_SYNCED = "old_diary_synced"
    const val LOGGED_IN = "islogin"
    const val DEFERRED_DEEPLINK = "deferredDeeplink"

    /**
     * Holds the same string as OtherConstants.REFERRAL_CODE, so either constant yields
     * "referralCode".
     */
    const val REFERRAL_CODE = "referralCode"

    const val USER_DATA = "userDate"

    const val JOURNEY_STARTED = "journey_started"
    const val OUT_OF_LEAGUE = "outOfLeague"

    const val WORKER_SCHEDULE_DATE = "workerScheduleDate"
    const val COINS_EARNED_TODAY = "coinsEarnedToday"

    const val CALL_EVENT_ONBOARDED = "callEventOnboarded"
    const val IS_LEAGUE_INTRO_SHOWN = "isLeagueIntroShown"
    const val LAST_SHOWN_LEAGUE_RANK = "lastShownLeagueRank"
    const val IS_JOURNEY_UNLOCKED = "isJourneyUnlocked"
    const val USER_ONBOARDING_COMPLETED_DATE = "userOnboardingCompletedDate"

    const val USER_SELECTED_GOAL = "userSelectedGoal"
    const val IS_JOURNEY_UPDATED = "isJourneyUpdated"
    const val NOTIFICATION_PERMISSION_DENIAL_COUNT = "notificationPermissionDenialCount"
    const val TODAYS_NOTIFCATION_COUNT = "todaysNotificationCount"

    const val IS_TODAYS_FIRST_ACTIVITY = "isTodaysFirstActivity"

    const val CALL_EVENT_ACTIVATED = "callEventActivated"

    const val VISITED_TODAY_EXPLORE = "visitedTodayExplore"

    const val VISITED_TODAY_BANNER = "visitedTodayBannerScreens"

    const val TODAY_DYNAMIC_STRUCTURE = "todayDynamicStructure"

    const val UPSELL_TIMER = "upsellTimer"

    const val IS_FROM_FACEBOOK = "isFromFacebook"

    const val USER_ENGAGEMENT_TIME = "user_engagement_time"
    const val APP_OPEN_COUNT = "appOpenCount"
    const val USER_REVENUE_CATEGORY = "user_revenue_category"


    const val TODAY_VISITED_COUNT = "todayVisitedCount"
    const val IS_INSTALL_REFERRER_CALLED = "isInstallReferrerCalled"
    const val STREAK_FREEZE_TOOL_TIP = "streakFreezeToolTip"
    const val IS_APP_IN_FOREGROUND = "isAppInForeground"

    /**
     * The value is "xpShopVisitedOnce", without the "is" prefix the name carries, so searching for
     * the literal by the constant's name will not find it.
     */
    const val IS_XP_SHOP_VISITED_ONCE = "xpShopVisitedOnce"
    const val LAST_LEAGUE_STATUS = "lastLeagueStatus"
    const val IS_OLD_USER_DATA_SYNCED = "is_old_user_data_synced"

    const val IS_XP_BOOSTER_ACTIVE = "is_xp_booster_active"

    const val PAYMENT_VISITED = "paymentVisited"

    const val AFFIRMATION_VISITED = "affirmationVisited"
    const val COURSE_AD_PARAM = "courseAdParam"

    const val REMINDER_PERMISSION_DENIAL_COUNT = "reminderPermissionDenialCount"
    const val REFERRAL_PERMISSION_DENIAL_COUNT = "referralPermissionDenialCount"

    const val ACTIVITIES_AFTER_28_DAYS = "activitiesAfter28days"
    const val TWO_ACTIVITIES_COMPLETED = "twoActivitiesCompleted"
    const val IS_AFFIRMATION_DISCLAIMER_SHOWN = "affirmation_disclaimer_shown"
    const val LAST_SUBSCRIPTION_TYPE = "last_subscription_type"

    const val AUTO_DND_DIALOG_DISMISSED_FOREVER = "autoDndDialogDismissedForever"
    const val WIDGET_PERMISSION_DENIAL_COUNT = "widgetPermissionDenialCount"
    const val ARE_COMMUNITY_MESSAGES_SEEN = "are_community_messages_seen"
    //utm params
    const val UTM_CONTENT = "utmContent"
    /**
     * Keys.UTM_SOURCE is "utmSource" while OtherConstants.UTM_SOURCE is "utm_source"; they are
     * distinct strings and not interchangeable.
     */
    const val UTM_SOURCE = "utmSource"
    const val ONBOARDING_TAGS = "onboarding_tags"
    const val LAST_LEAGUE_RANK = "lastLeagueRank"
    const val LAST_LEAGUE_TIER = "lastLeagueTier"
    const val STEPS_TARGET = "steps_target"
    const val USER_DEVICE_TYPE = "userDeviceType"
    
    const val WIDGET_ADDED = "isWidgetAdded"
    /**
     * Every value in this object is distinct. A new key needs a string not yet used here, or two
     * names would produce the same key.
     */
    const val SELECTED_RECOMMENDATION_PREFS = "selectedRecommendationPrefs"
    


}
