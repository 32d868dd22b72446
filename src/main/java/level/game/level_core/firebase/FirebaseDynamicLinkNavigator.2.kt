package level.game.level_core.firebase

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.navigation.NavHostController
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import kotlinx.coroutines.tasks.await
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate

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
                isFromDeepLink = fromWebView,
                sourceOfTraffic = if (fromWebView) "Web View" else "Shareable Link",
                reaction = "Mind",
                navController = navController,
                seriesId = activityId,
                episodeId = activityId,
                bodyCategoryId = 2,
                isCurrentUserPremium = isCurrentUserPremium,
            )
        } else {
            navigateToActivityDetails(
                eventHelper = eventHelper,
                isFromDeepLink = fromWebView,
                sourceOfTraffic = if (fromWebView) "Web View" else "Shareable Link",
                reaction = "Mind",
                navController = navController,
                seriesId = activityId,
                bodyCategoryId = 2,
                isCurrentUserPremium = isCurrentUserPremium,
            )
        }
    } else if (activityText.contains("Body")) {
        if (activityText.contains("Series")) {
            navigateToActivityDetails(
                eventHelper = eventHelper,
                isFromDeepLink = fromWebView,
                sourceOfTraffic = if (fromWebView) "Web View" else "Shareable Link",
                reaction = "Body",
                navController = navController,
                episodeId = activityId,
                bodyCategoryId = 1,
                isCurrentUserPremium = isCurrentUserPremium,
            )
        } else {
            navigateToActivityDetails(
                eventHelper = eventHelper,
                isFromDeepLink = fromWebView,
                sourceOfTraffic = if (fromWebView) "Web View" else "Shareable Link",
                reaction = "Body",
                navController = navController,
                seriesId = activityId,
                bodyCategoryId = 1,
                isCurrentUserPremium = isCurrentUserPremium,
            )
        }
    } else if (activityText.contains("Breathwork")) {
        navigateToActivityDetails(
            eventHelper = eventHelper,
            isFromDeepLink = fromWebView,
            sourceOfTraffic = if (fromWebView) "Web View" else "Shareable Link",
            reaction = "Breathwork",
            navController = navController,
            seriesId = activityId,
            bodyCategoryId = 4,
            isCurrentUserPremium = isCurrentUserPremium,
        )
    } else if (activityText.contains("Music")) {
        navigateToActivityDetails(
            eventHelper = eventHelper,
            isFromDeepLink = fromWebView,
            sourceOfTraffic = if (fromWebView) "Web View" else "Shareable Link",
            reaction = "Music",
            navController = navController,
            seriesId = activityId,
            bodyCategoryId = 3,
            isCurrentUserPremium = isCurrentUserPremium,
        )
    } else if (activityText.contains("Sleep")) {
        navigateToActivityDetails(
            eventHelper = eventHelper,
            isFromDeepLink = fromWebView,
            sourceOfTraffic = if (fromWebView) "Web View" else "Shareable Link",
            reaction = "Sleep",
            navController = navController,
            seriesId = activityId,
            bodyCategoryId = 5,
            isCurrentUserPremium = isCurrentUserPremium,
        )
    } else if (activityText.contains("Wisdom")) {
        navigateToActivityDetails(
            eventHelper = eventHelper,
            isFromDeepLink = fromWebView,
            sourceOfTraffic = if (fromWebView) "Web View" else "Shareable Link",
            reaction = "Wisdom",
            navController = navController,
            seriesId = activityId,
            bodyCategoryId = 3,
            isCurrentUserPremium = isCurrentUserPremium,
        )
    } else if (activityText.contains("Payment")) {
        eventHelper.pageVisitEvent("Payment", if (fromWebView) "Web View" else "Shareable Link")
        navController.safeNavigate(Screens.PaymentParent(source = if (fromWebView) "Web View" else "Shareable Link"))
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
            navController.safeNavigate(Screens.InsightsParent(coachingClicked = true)) {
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
            navController.safeNavigate(Screens.ReferralScreen(fromHomeScreen = true)) {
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
                navController.safeNavigate(Screens.XpShop(source = "Deeplink")) {
                    launchSingleTop = true
                    popUpTo(Screens.HomeScreen()) {
                        inclusive = true
                    }
                }
            } else if (pageName == "HallOfFame") {
                if (!fromWebView) {
                    navController.safeNavigate(Screens.HallOfFameParent) {
                        launchSingleTop = true
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = true
                        }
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
                navController.safeNavigate(Screens.CoachDetailsScreen(coachId, source = "Shareable Link")) {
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
                            urlToLoad = url,
                            headerText = headerText)) {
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
