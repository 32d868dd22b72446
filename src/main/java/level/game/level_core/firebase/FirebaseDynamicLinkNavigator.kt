package level.game.level_core.firebase

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.navigation.NavHostController
import level.game.level_core.components.DeferredDeeplinkType
import level.game.level_core.components.None
import level.game.level_core.components.OpenPage
import level.game.level_core.components.ShareableLink
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import kotlinx.coroutines.tasks.await

class FirebaseDynamicLinkNavigator {

    /**
     * Once true, it stays true for the life of this instance, so later reminder intents handled by
     * the same navigator log no further click event.
     */
    var isCoachNotificationEventCalled = false

    suspend fun navigate(
        eventHelper: EventHelper,
        callDeeplinkAnalysis: (String) -> Unit,
        intent: Intent?,
        navController: NavHostController,
        noDynamicLinkPresent: () -> Unit,
        isCurrentUserPremium: Boolean,
        isLoggedIn: Boolean,
        fromWebView: Boolean = false,
        deferredDeeplinkType: DeferredDeeplinkType = None(),
        onUacDeeplinkFound: (String, String, String) -> Unit = { _, _, _ -> },
        metaCourseParamFound: (String, String) -> Unit = { _, _ -> },
        saveReferralCode: (String) -> Unit
    ) {
        when (deferredDeeplinkType) {
            is None -> {
                val isSeriesReminder = intent?.getStringExtra("is_series_reminder")

                // Only the presence of this extra matters, not its value. Any non-null string
                // routes the intent to the reminder path, and the dynamic link is never read.
                if (isSeriesReminder != null) {
                    val activityId = intent.getStringExtra("series_reminder_activityId") ?: ""
                    val seriesId = intent.getStringExtra("series_reminder_seriesId") ?: ""
                    val activityType =
                        intent.getStringExtra("series_reminder_activityType") ?: ""
                    val checkAdded: String = intent.getStringExtra("notificationCopyId") ?: ""
                    val coachName: String = intent.getStringExtra("series_reminder_coachName") ?: ""
                    val isSecondNotification =
                        intent.getBooleanExtra("isSecondNotification", false)
                    val isBrainyNotification =
                        intent.getStringExtra("isBrainyNotification") ?: ""
                    val userType =
                        if (isBrainyNotification == "1") "Brainy Recommendation Notification" else "Coach Reminder"
                    if (!isCoachNotificationEventCalled) {
                        // The reminder count is "1" unless the intent flags a second notification.
                        val reminderCount =
                            if (!isSecondNotification) {
                                "1"
                            } else {
                                "2"
                            }

                        eventHelper.notificationClicked(
                            notification = userType,
                            prodViewedAction = mutableMapOf(
                                "notificationName" to userType,
                                "notificationId" to checkAdded,
                                "activityId" to activityId,
                                "coachName" to coachName,
                                "reminderCount" to reminderCount,
                            )
                        )
                        isCoachNotificationEventCalled = true
                    }
                    // All three ids must be present and activityId must not be "0"; otherwise the
                    // caller's fallback runs. activityType must then be an integer string, because
                    // toInt throws on anything else.
                    if ((activityId.isNotEmpty()) && (activityType.isNotEmpty()) && (seriesId.isNotEmpty()) && activityId != "0") {
                        Log.i("FirebaseDynamicLink", "navigate activity id: $activityId")
                        // A seriesId of "0" is passed as an empty series id, so the activity opens
                        // without a course.
                        navigateToActivityDetails(
                            eventHelper = eventHelper,
                            fromWebView = fromWebView,
                            imFrom = userType,
                            subSection = if (!isSecondNotification) {
                                "1"
                            } else {
                                "2"
                            },
                            navController = navController,
                            activityIdFromDeeplink = activityId,
                            seriesIdFromDeeplink = if (seriesId == "0") "" else seriesId,
                            activityTypeFromDeeplink = activityType.toInt(),
                            isCurrentUserPremium = isCurrentUserPremium,
                        )
                    } else {
                        if (!isCoachNotificationEventCalled) {
                            eventHelper.notificationClicked(
                                notification = userType,
                                prodViewedAction = mutableMapOf(
                                    "notificationName" to userType,
                                    "notificationId" to checkAdded,
                                    "activityId" to activityId,
                                    "coachName" to coachName,
                                )
                            )
                            isCoachNotificationEventCalled = true
                        }
                        noDynamicLinkPresent()
                    }
                } else {
                    val deeplink: Uri? = intent?.let { getLink(it) }
                    if (deeplink != null) {
                        // Every resolved link is reported for analysis, whether or not the user is
                        // logged in.
                        callDeeplinkAnalysis(deeplink.toString())
                        if (!isLoggedIn) {
                            val params = parseQuery(deeplink.query ?: "")
                            val sharableLink = params["sharableLink"]
                            val referralCodeToAdd: String = when {
                                sharableLink != null -> {
                                    val splitValue = sharableLink.split("_")
                                    when {
                                        // The referralCode form is checked first.
                                        // "a_b_referralCode_XYZ" yields "XYZ", "14_XYZ" yields
                                        // "XYZ", and any other shape yields no referral code.
                                        splitValue.size > 3 && splitValue[2] == "referralCode" -> {
                                            splitValue[3]
                                        }

                                        splitValue.size > 1 && splitValue[0] == "14" -> {
                                            splitValue[1]
                                        }

                                        else -> {
                                            ""
                                        }
                                    }
                                }

                                else -> {
                                    ""
                                }
                            }
                            if (referralCodeToAdd.isNotEmpty()) {
                                saveReferralCode(referralCodeToAdd)
                            }
                            val uacUtmSource = params["utm_source"]
                            val uacUtmCampaign = params["course_ad"]
                            // A uac source wins over meta, and both are substring matches on
                            // utm_source. The uac callback only fires when a sharableLink is also
                            // present.
                            if (uacUtmSource != null && uacUtmSource.contains("uac") && sharableLink != null) {
                                onUacDeeplinkFound(
                                    "sharableLink-$sharableLink",
                                    sharableLink,
                                    uacUtmSource
                                )
                            } else if (uacUtmSource != null && uacUtmSource.contains("meta") && uacUtmCampaign != null) {
                                metaCourseParamFound(uacUtmCampaign, uacUtmSource)
                            }

                            // Onboarding is skipped only when course_ad is present and utm_source
                            // is either absent or contains "meta". For example, utm_source=meta_x
                            // with course_ad=5 leaves navigation to metaCourseParamFound.
                            if ((uacUtmSource != null && !uacUtmSource.contains("meta")) || uacUtmCampaign == null) {
                                eventHelper.logFirebaseEvent("lvlana_android_welcome_page")
                                eventHelper.logFacebookEvent("lvlmt_android_welcome_page")
                                navController.safeNavigate(Screens.OnboardingParent)
                            }
                        } else {
                            // A logged-in user following a link with no query string triggers no
                            // navigation and no fallback callback.
                            if (deeplink.query != null) {
                                val params = parseQuery(deeplink.query!!)
                                val sharableLink = params["sharableLink"]
                                val referralUserId = params["referalUserId"]
                                val openPage = params["openPage"]
                                Log.i("FirebaseDynamicLink", "navigate open page xx: $openPage")
                                // Parameters are checked in a fixed order: sharableLink, then
                                // openPage, then referalUserId, with the home screen as the last
                                // resort. Only the first one present is acted on.
                                if (sharableLink != null) {
                                    // Anything with fewer than two parts becomes two empty
                                    // strings, so it falls through to the home screen. "12_345"
                                    // gives page "12" and item "345"; parts after the second are
                                    // ignored.
                                    val sharableLinkData =
                                        sharableLink.split("_").takeIf { split -> split.size > 1 }
                                            ?: listOf(
                                                "",
                                                ""
                                            )
                                    val page = sharableLinkData[0]
                                    val itemId = sharableLinkData[1]
                                    if (itemId == "") {
                                        navController.safeNavigate(Screens.HomeScreen())
                                    } else {
                                        Log.i(
                                            "FirebaseDynamicLink",
                                            "navigate shared item id: $sharableLink"
                                        )
                                        redirectToActivityPageFromDeeplinkParams(
                                            eventHelper = eventHelper,
                                            fromWebView = fromWebView,
                                            page,
                                            itemId,
                                            navController,
                                            isCurrentUserPremium = isCurrentUserPremium
                                        )
                                    }
                                } else if (openPage != null) {
                                    Log.i("FirebaseDynamicLink", "navigate open page 2: $openPage")
                                    // The second part becomes the page, so "x_y" gives "y" and "x"
                                    // gives "". The whole openPage string is still passed through
                                    // as well.
                                    val page =
                                        openPage.split("_").takeIf { split -> split.size > 1 }
                                            ?.get(1) ?: ""
                                    Log.i("FirebaseDynamicLink", "navigate open page 3: $page")
                                    redirectToActivityPageFromDeeplink(
                                        eventHelper = eventHelper,
                                        fromWebView = fromWebView,
                                        page,
                                        openPage,
                                        navController
                                    )
                                } else if (referralUserId != null) {
                                    val referralUserData =
                                        referralUserId.split("_").takeIf { split -> split.size > 1 }
                                            ?: listOf(
                                                "",
                                                ""
                                            )
                                    // "course_source" splits into course id and source type.
                                    // Navigation happens only when both are non-empty; otherwise
                                    // nothing happens.
                                    val shareCourseId = referralUserData[0]
                                    val referalSourceType = referralUserData[1]
                                    if (shareCourseId.isNotEmpty() && referalSourceType.isNotEmpty()) {
                                        navController.safeNavigate(
                                            Screens.GroupMeditationWaitingScreen(
                                                shareCourseId,
                                                referalSourceType
                                            )
                                        )
                                    }
                                } else {
                                    // The current destination is popped first, so home replaces it
                                    // instead of stacking on top of it.
                                    navController.popBackStack()
                                    navController.safeNavigate(Screens.HomeScreen())
                                }
                            }
                        }
                    } else {
                        noDynamicLinkPresent()
                    }
                }
            }

            is OpenPage -> {
                // Here the first part is passed as the second argument, unlike the live-link path,
                // which passes the whole openPage string. Splitting "" gives [""], so page[0]
                // always exists.
                val page = deferredDeeplinkType.page.split("_")
                redirectToActivityPageFromDeeplink(
                    eventHelper = eventHelper,
                    fromWebView = fromWebView,
                    if (page.size > 1) page[1] else "",
                    page[0],
                    navController,
                )
            }

            is ShareableLink -> {
                val splitParam = deferredDeeplinkType.param.split("_")
                // A param without an underscore is dropped without any navigation or callback.
                if (splitParam.size > 1)
                    redirectToActivityPageFromDeeplinkParams(
                        eventHelper,
                        false,
                        splitParam[0],
                        splitParam[1],
                        navController,
                        isCurrentUserPremium
                    )
            }
        }
    }
}

suspend fun getLink(intent: Intent): Uri? {
    var data: PendingDynamicLinkData? = null
    try {
        data =
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent).await()
    } catch (e: Exception) {
        return null
    }
    var link: Uri? = null
    try {
        Log.d("FirebaseDynamicLink", "getLink: " + data?.link)
        link = data?.link
    } catch (e: Exception) {
    }
    return link
}

fun parseQuery(query: String): HashMap<String, String> {
    val params = HashMap<String, String>()
    val paramArray = query.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    for (param: String in paramArray) {
        val keyMap = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        params[keyMap[0]] = if (keyMap.size > 1) keyMap[1] else ""
    }
    return params
}

fun redirectToActivityPageFromDeeplinkParams(
    eventHelper: EventHelper,
    fromWebView: Boolean = false,
    activityText: String,
    activityId: String,
    navController: NavHostController,
    isCurrentUserPremium: Boolean
) {
    if (activityText.contains("Mind")) {
        if (activityText.contains("Series")) {
            navigateToActivityDetails(
                eventHelper = eventHelper,
                fromWebView = fromWebView,
                imFrom = if (fromWebView) "Web View" else "Shareable Link",
                subSection = "Mind",
                navController = navController,
                activityIdFromDeeplink = activityId,
                seriesIdFromDeeplink = activityId,
                activityTypeFromDeeplink = 2,
                isCurrentUserPremium = isCurrentUserPremium,
            )
        } else {
            navigateToActivityDetails(
                eventHelper = eventHelper,
                fromWebView = fromWebView,
                imFrom = if (fromWebView) "Web View" else "Shareable Link",
                subSection = "Mind",
                navController = navController,
                activityIdFromDeeplink = activityId,
                activityTypeFromDeeplink = 2,
                isCurrentUserPremium = isCurrentUserPremium,
            )
        }
    } else if (activityText.contains("Body")) {
        if (activityText.contains("Series")) {
            navigateToActivityDetails(
                eventHelper = eventHelper,
                fromWebView = fromWebView,
                imFrom = if (fromWebView) "Web View" else "Shareable Link",
                subSection = "Body",
                navController = navController,
                seriesIdFromDeeplink = activityId,
                activityTypeFromDeeplink = 1,
                isCurrentUserPremium = isCurrentUserPremium,
            )
        } else {
            navigateToActivityDetails(
                eventHelper = eventHelper,
                fromWebView = fromWebView,
                imFrom = if (fromWebView) "Web View" else "Shareable Link",
                subSection = "Body",
                navController = navController,
                activityIdFromDeeplink = activityId,
                activityTypeFromDeeplink = 1,
                isCurrentUserPremium = isCurrentUserPremium,
            )
        }
    } else if (activityText.contains("Breathwork")) {
        navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            imFrom = if (fromWebView) "Web View" else "Shareable Link",
            subSection = "Breathwork",
            navController = navController,
            activityIdFromDeeplink = activityId,
            activityTypeFromDeeplink = 4,
            isCurrentUserPremium = isCurrentUserPremium,
        )
    } else if (activityText.contains("Music")) {
        navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            imFrom = if (fromWebView) "Web View" else "Shareable Link",
            subSection = "Music",
            navController = navController,
            activityIdFromDeeplink = activityId,
            activityTypeFromDeeplink = 3,
            isCurrentUserPremium = isCurrentUserPremium,
        )
    } else if (activityText.contains("Sleep")) {
        navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            imFrom = if (fromWebView) "Web View" else "Shareable Link",
            subSection = "Sleep",
            navController = navController,
            activityIdFromDeeplink = activityId,
            activityTypeFromDeeplink = 5,
            isCurrentUserPremium = isCurrentUserPremium,
        )
    } else if (activityText.contains("Wisdom")) {
        navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            imFrom = if (fromWebView) "Web View" else "Shareable Link",
            subSection = "Wisdom",
            navController = navController,
            activityIdFromDeeplink = activityId,
            activityTypeFromDeeplink = 3,
            isCurrentUserPremium = isCurrentUserPremium,
        )
    } else if (activityText.contains("Payment")) {
        eventHelper.pageVisitEvent("Payment", if (fromWebView) "Web View" else "Shareable Link")
        navController.safeNavigate(Screens.PaymentParent(imFrom = if (fromWebView) "Web View" else "Shareable Link"))
    } else {
        eventHelper.pageVisitEvent("Today", if (fromWebView) "Web View" else "Shareable Link")
        navController.safeNavigate(Screens.HomeScreen())
    }
}

fun redirectToActivityPageFromDeeplink(
    eventHelper: EventHelper,
    fromWebView: Boolean = false,
    pageId: String,
    pageName: String,
    navController: NavHostController,
) {
    when (pageId) {
        "1" -> {
            if (!fromWebView) {
                navController.popBackStack()
            }
            navController.safeNavigate(Screens.BodyParent) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        "2" -> {
            if (!fromWebView) {
                navController.popBackStack()
            }
            navController.safeNavigate(Screens.MindMainScreen) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        "3" -> {
            if (!fromWebView) {
                navController.popBackStack()
            }
            navController.safeNavigate(Screens.HomeScreen()) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        "4" -> {
            if (!fromWebView) {
                navController.popBackStack()
            }
            navController.safeNavigate(Screens.SleepParent) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        "5" -> {
            if (!fromWebView) {
                navController.popBackStack()
            }
            navController.safeNavigate(Screens.DiaryParent) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        "9" -> {
            if (!fromWebView) {
                navController.popBackStack()
            }
            navController.safeNavigate(Screens.AffirmationParent()) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        "17" -> {
            if (!fromWebView) {
                navController.popBackStack()
            }
            navController.safeNavigate(Screens.InsightsParent()) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        "18" -> {
            if (!fromWebView) {
                navController.popBackStack()
            }
            navController.safeNavigate(Screens.InsightsParent()) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        "19" -> {
            if (!fromWebView) {
                navController.popBackStack()
            }
            navController.safeNavigate(Screens.ReferralScreen(isFromDeeplink = true)) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        else -> {
            Log.i("FirebaseDynamicLink", "navigate: $pageName  : $pageId")
            if (pageName == "gift_Page") {
                if (!fromWebView) {
                    navController.popBackStack()
                }
                navController.safeNavigate(Screens.GiftSubscriptionParent) {
                    launchSingleTop = true
                    popUpTo(Screens.HomeScreen()) {
                        inclusive = true
                    }
                }
            } else if (pageName == "lsm_shop") {
                if (!fromWebView) {
                    navController.popBackStack()
                }
                navController.safeNavigate(Screens.XpShop(imFrom = "Deeplink")) {
                    launchSingleTop = true
                    popUpTo(Screens.HomeScreen()) {
                        inclusive = true
                    }
                }
            } else if (pageName == "HallOfFame") {
                if (!fromWebView) {
                    navController.popBackStack()
                }
                navController.safeNavigate(Screens.HallOfFameParent) {
                    launchSingleTop = true
                    popUpTo(Screens.HomeScreen()) {
                        inclusive = true
                    }
                }
            }
            else if (pageName == "upsell"){
                eventHelper.pageVisitEvent("Upsell Page", "Shareable Link")
                navController.safeNavigate(Screens.UpsellPremiumScreen) {
                    launchSingleTop = true
                    popUpTo(Screens.HomeScreen()) {
                        inclusive = true
                    }
                }
            }else if (pageName.contains("Courses")) {
                eventHelper.pageVisitEvent("Courses", "Shareable Link")
                val courseId = pageId.drop(1)
                navController.safeNavigate(Screens.StarterKitsScreen(courseId, "Shareable Link")) {
                    launchSingleTop = true
                    popUpTo(Screens.HomeScreen()) {
                        inclusive = true
                    }
                }

            } else if (pageName.contains("CoachDetails")) {
                eventHelper.pageVisitEvent("Coach Details", "Shareable Link")
                val coachId = pageId.drop(1)
                navController.safeNavigate(Screens.CoachDetailsScreen(coachId, imFrom = "Shareable Link")) {
                    launchSingleTop = true
                    popUpTo(Screens.HomeScreen()) {
                        inclusive = true
                    }
                }

            } else if (pageName.contains("blog-app")) {
                try {
                    // pageId holds the encoded url and the header text, separated by "$$$"
                    val headingAddress = pageId.split("\$\$\$")
                    val ref = headingAddress[0]
                    val headerText = headingAddress[1].replace("+", " ")

                    val url = Uri.decode(ref)
                    if (!url.isNullOrEmpty()) {
                        navController.popBackStack()
                        navController.safeNavigate(Screens.WebViewScreen(
                            webViewUrl = url,
                            title = headerText)) {
                            launchSingleTop = true
                            popUpTo(Screens.WebViewScreen::class) {
                                inclusive = true
                            }
                        }
                    }
                } catch (e: Exception) {
                    navController.popBackStack()
                    navController.safeNavigate(Screens.HomeScreen()) {
                        launchSingleTop = true
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = true
                        }
                    }
                }
            } else {
                navController.safeNavigate(Screens.HomeScreen()) {
                    launchSingleTop = true
                    popUpTo(Screens.HomeScreen()) {
                        inclusive = true
                    }
                }
            }
        }
    }
}
