/*
 * Collects fixed values shared across the app: screen and route names, shortcut and page
 * identifiers, share-image and community links, settings row labels, thresholds, login and plan
 * type strings, purchase product ids and bundle keys for reminder alarms. Nearly all are
 * compile-time constants inlined where used. PREMIUM_IMAGE_CARD_URL is the one computed property
 * and is built when the object initializes. Several names share one value, such as MIND and
 * DOWNLOAD_SECTION_MIND, so a string alone cannot show which constant produced it.
 */
package level.game.level_core.constants

object OtherConstants {

    /**
     * The two alarm ids differ, 99 and 100, so the meditation and sleep reminders stay
     * distinguishable; a new id must avoid both.
     */
    const val IAP_REMINDER_MEDITATION_ALARM_ID = 99
    const val IAP_REMINDER_SLEEP_ALARM_ID = 100

    /**
     * 1024 * 1024 evaluates to 1,048,576 at compile time.
     */
    const val MAX_UPLOAD_IMAGE_SIZE: Int = 1024 * 1024 //1 mb
    const val INSIGHTS = "Insights"
    const val GROUP_MEDITATION = "Group Meditation"
    const val FIREBASE_GROUP_MEDITATION_COLLECTION = "room"

    //shortcuts
    const val SHORTCUT_DIARY = "ShortcutDiary"
    const val SHORTCUT_MUSIC = "ShortcutMusic"
    const val SHORTCUT_BODY = "ShortcutBody"
    const val SHORTCUT_BREATH = "ShortcutBreath"
    const val SHORTCUT_BREATHWORK = "ShortcutBreathwork"
    const val SHORTCUT_MIND = "ShortcutMind"
    const val SHORTCUT_SLEEP = "ShortcutSleep"

    const val MUSIC_LIST_SCREEN = "MusicListScreen"
    const val OFFLINE_MUSIC_PLAYER_SCREEN = "OfflineMusicPlayer"
    const val MUSIC_PLAYLIST_DETAILS = "MusicPlaylistDetails"

    const val OFFLINE_AUDIO_MEDITATION_PLAYER_SCREEN = "OfflineAudioMeditationPlayer"
    const val OFFLINE_WORKOUT_DETAILS_SCREEN = "OfflineWorkoutDetailsScreen"
    const val OFFLINE_WORKOUT_PLAYER = "OfflineWorkoutPlayer"
    const val OFFLINE_WORKOUT_VIDEO_END_SCREEN = "OfflineWorkoutVideoEndScreen"
    const val OFFLINE_WORKOUT_VIDEO_PLAYER = ""
    const val OFFLINE_WORKOUT_VIDEO_START_SCREEN = "OfflineWorkoutVideoStartScreen"

    /**
     * ANDROID, LANGUAGE_ENGLISH and DEVICE_TYPE all hold "1", and LANGUAGE_NONE holds "0"; these
     * constants differ only by name, not by value.
     */
    const val ANDROID = "1"
    // timestamp is appended once, when the object is initialized
    val PREMIUM_IMAGE_CARD_URL = "https://cdn.example/meditations/thumbnails/homepage%20card%20(1).webp?time=${System.currentTimeMillis()}"
    const val REFERRAL_CODE = "referralCode"
    const val COACH_DETAILS = "CoachDetails"
    const val MUSIC = "Music"
    /**
     * Same value as PAGE_GIFT, "gift_Page", including the capital P.
     */
    const val PN_GIFT_PAGE = "gift_Page"

    const val SLEEP_MAIN_SCREEN = "SleepMainScreen"
    const val OFFLINE_SLEEP_PLAYER = "OfflineSleepPlayer"
    const val SLEEP = "Sleep"
    const val MIND = "Mind"
    const val BODY = "Body"
    const val BODY_SCREEN = "BodyMainScreen"
    const val BREATH   = "Breath"
    const val BREATHWORK = "Breathwork"
    //upsell
    const val UPSELL_PAGE = "upsell"
    const val PAGE_GIFT = "gift_Page"
    const val PAGE_LSM_SHOP = "lsm_shop"
    const val PAGE_HALL_OF_FAME = "HallOfFame"
    const val PAGE_COURSES = "Courses"
    const val PAYMENT = "Payment"
    const val CHAT_BOT_AI = "chatBotAI"
    const val CHAT_BOT_SENDER = "chatBotSender"
    const val DOWNLOADS_NAVIGATION = "DownloadsNavigation"
    const val DOWNLOADS_SCREEN = "DownloadsScreen"

    const val JOURNAL = "Journal"
    const val WISDOM = "Wisdom"

    const val URL_JOURNAL_SHARE = "https://media.example/image/upload/v1675165770/Level-data/Journal_Share_1.webp"

    const val  SETTING_SURVEY = "Survey"

    const val URL_SLEEP_SHARE = "https://images.example/referredImages/sleep.png"
    const val URL_MIND_MUSIC_SHARE = "https://images.example/referredImages/music.png"
    const val URL_MIND_SHARE = "https://images.example/referredImages/meditation.png"
    const val URL_GROUP_MEDITATION_SHARE = "https://images.example/referredImages/group_meditation.png"

    // image url for breath share link
    const val URL_BREATH_SHARE = "https://media.example/image/upload/v1675165770/Level-data/Mind_Breathe_share_5.webp"
    const val URL_BODY_SHARE = "https://images.example/referredImages/workout.png"
    const val URL_WISDOM_SHARE = "https://cdn.example/wisdom%20share.webp"

    // level blog  - Level Blogs
    const val SETTING_BLOG = "Level Blogs"
    // faq -  FAQs
    const val SETTING_FAQ = "FAQs"
    // connect with us on social
    const val SETTING_LINK_TREE = "Connect with us on Social"
    // rate us
    const val SETTING_RATE_US = "Rate Us"
    // logout
    const val SETTING_LOGOUT = "Logout"
    // Email support
    const val SETTING_SUPPORT = "Email Support"
    // My account
    const val SETTING_MY_ACCOUNT = "My Account"
    // My subscription
    const val SETTING_MY_SUBSCRIPTION =  "My Subscription"
    // privacy policy
    const val SETTING_PRIVACY  = "Privacy Policy"
    // T&C
    const val SETTING_TNC = "Terms & Conditions"
    // Share with friends
    const val SETTING_SHARE_WITH_FRIENDS  = "Invite Friends"
    //  notification
    const val SETTING_NOTIFICATION = "Notifications"
    const val DAYS_OF_FREE_TRIAL = 8
    const val  DEFAULT_SHAKE_SENSITIVITY = 3.2f

    // percentage in which activity is considered as completed
    const val ACTIVITY_COMPLETION_PERCENT = 0.7f

    /**
     * Set at 0.15f, below ACTIVITY_FORWARDED_PERCENT at 0.3f, which is below the 0.7f completion
     * mark, so the three form a rising scale.
     */
    const val ACTIVITY_SKIPPED_PERCENT = 0.15f

    const val ACTIVITY_FORWARDED_PERCENT = 0.3f

    /**
     * An Int, unlike the Float thresholds above; the constant itself carries no unit.
     */
    const val SWIPE_HORIZONTAL_THRESHOLD = 100

    const val IOS_APP_STORE_ID = "YOUR_IOS_APP_STORE_ID"

    const val IOS_BUNDLE_ID = "level.your.mind"

    const val CLARITY_KEY = "YOUR_CLARITY_PROJECT_ID"

    const val LANGUAGE_NONE = "0"
    const val LANGUAGE_ENGLISH = "1"
    const val DEVICE_TYPE = "1"

    const val LOGIN_TYPE_PHONE = "phone"
    const val LOGIN_TYPE_EMAIL = "email"
    const val LOGIN_TYPE_GOOGLE = "google"

    //Diary
    const val DIARY_TYPE_BLANK = "Blank Diary"
    const val DIARY_TYPE_PROMPT = "Prompt Diary"

    const val PLAN_TYPE_RECURSIVE = "RECURSIVE"
    const val PLAN_TYPE_ONE_TIME = "ONE_TIME"
    const val YEARLY = "YEARLY"
    /**
     * Differs from the Keys constant of the same name, so the two objects must not be swapped when
     * building or reading UTM values.
     */
    const val UTM_SOURCE = "utm_source"

    // whatsapp community url
    const val WHATSAPP_COMMUNITY_URL = "https://community.example/invite"

    const val NOTIFICATION_PER_DAY_LIMIT = 3

    //In app
    const val IN_APP_YEARLY_ONE_TIME = "level.game.yearly_onetime"
    const val IN_APP_MONTHLY_ONE_TIME = "level.game.monthly_onetime"

    //dropdown values
    const val DROP_DOWN_FAVORITES = "Added to favorites"
    const val DROP_DOWN_SHARE = "Share"
    const val DROP_DOWN_DOWNLOAD = "Download"

    const val BUNDLE_KEY_TRACK_TYPE = "ActivityType"
    const val BUNDLE_KEY_TRACK_IS_PAID = "isTrackPaid"
    const val BUNDLE_KEY_TRACK_IS_SERIES = "IsTrackSeries"
    const val BUNDLE_KEY_TRACK_IS_FROM_DOWNLOADS = "IsTrackFromDownloads"

    /**
     * Each reminder alarm bundle key starts with ReminderAlarm, and BUNDLE_KEY_ALARM_DATE maps to
     * "ReminderAlarmDay". Code reading the bundle must therefore use these constants rather than
     * guessing the strings from the names.
     */
    const val BUNDLE_KEY_IS_REPEAT_ON = "ReminderAlarmRepeatStatus"
    const val BUNDLE_KEY_IS_ALARM_ON = "ReminderAlarmIsOn"
    const val BUNDLE_KEY_ALARM_ID = "ReminderAlarmID"
    const val BUNDLE_KEY_ALARM_YEAR = "ReminderAlarmYear"
    const val BUNDLE_KEY_ALARM_MONTH = "ReminderAlarmMonth"
    const val BUNDLE_KEY_ALARM_DATE = "ReminderAlarmDay"
    const val BUNDLE_KEY_ALARM_HOUR = "ReminderAlarmHour"
    const val BUNDLE_KEY_ALARM_MINUTE = "ReminderAlarmMinute"
    const val BUNDLE_KEY_ALARM_LABEL = "ReminderAlarmLabel"
    const val BUNDLE_KEY_ALARM_MESSAGE = "ReminderAlarmMessage"
    const val BUNDLE_KEY_NUMBER_OF_SNOOZE = "ReminderAlarmSnoozes"

    const val COURSE_AD = "course_ad"

    /**
     * These repeat the values of MIND and BODY, so a download section and a screen category
     * compare equal as strings.
     */
    const val DOWNLOAD_SECTION_MIND = "Mind"
    const val DOWNLOAD_SECTION_BODY = "Body"

    const val GROUP_MEDITATION_ROOM_USER_COUNT = 100
    //WIDGETS
    const val WIDGET = "widget"
    /**
     * OPEN_PAGE and SHARABLE_LINK are camelCase while WIDGET is lower case; each is matched
     * exactly.
     */
    const val OPEN_PAGE = "openPage"
    const val SHARABLE_LINK = "sharableLink"
}
