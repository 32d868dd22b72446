/*
 * Opens the screen that matches an activity, then wraps Navigation calls so that failures are
 * logged or return null instead of crashing. navigateToActivityDetails takes one of two exclusive
 * paths. With no ActivityResponse, it routes on the deeplink type, id and series id and drops the
 * splash screen from the back stack. With a response, it first gates paid content for non-premium
 * users, then routes on activityType, the series id and flags such as fromDownloads. Every
 * navigation goes through a safeNavigate overload, which catches any exception from navigate and
 * logs it under the tag "safeNavigate". The back-stack helpers turn a missing entry into null, and
 * safePopBackStack falls back to the home screen.
 */
package level.game.level_core.extensions

import android.net.Uri
import android.util.Log
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

/**
 * When activityResponse is null, only the deeplink block runs, since the later apply block is
 * skipped on null. When it is non-null, only the apply block runs. The journey fields reach the
 * screen only through the MediationPlayer routes. isCurrentUserPremium matters only on the
 * response path.
 */
fun navigateToActivityDetails(
    journeyReward: Boolean = false,
    journeyId: String = "",
    journeySeriesId: String = "",
    journeyStageId: String = "",
    isLastJourney: Boolean = false,
    isLastStage: Boolean = false,
    isLastSeries: Boolean = false,
    eventHelper: EventHelper,
    fromWebView: Boolean = false,
    imFrom: String,
    subSection: String,
    navController: NavHostController,
    activityResponse: ActivityResponse? = null,
    fromDownloads: Boolean = false,
    isSingleItemFromSeries: Boolean = false,
    isViewAllClicked: Boolean = false,
    activityIdFromDeeplink: String = "",
    seriesIdFromDeeplink: String = "",
    activityTypeFromDeeplink: Int = 0,
    isCurrentUserPremium:Boolean,
    indexOfItemToStart:Int = 0
) {
    if (activityResponse == null) {

        // This flag is inverted relative to its input. If fromWebView is true, the string is
        // empty, so every isComingFromWeb.isNotEmpty() below passes false. If fromWebView is
        // false, it passes true.
        val isComingFromWeb = if (fromWebView) "" else "true"

        // The default activityTypeFromDeeplink of 0, or any value outside 1 to 5, matches no
        // branch. In that case the function returns without navigating.
        when (activityTypeFromDeeplink) {
            1 -> {
                if (seriesIdFromDeeplink.isNotEmpty()) {
                    navController.safeNavigate(
                        Screens.WorkoutSeriesDetailsScreen(
                            seriesIdFromDeeplink,
                            imFrom,
                            subSection,
                            isComingFromWeb.isNotEmpty()
                        )
                    ) {
                        // Removing the splash screen inclusively means Back from the deeplinked
                        // screen does not return to the splash. launchSingleTop stops a repeated
                        // deeplink from stacking a second copy of the same destination.
                        popUpTo(Screens.SplashScreen) { inclusive = true }
                        launchSingleTop = true
                    }
                } else {
                    navController.safeNavigate(
                        Screens.WorkoutDetailsScreen(
                            activityIdFromDeeplink,
                            imFrom,
                            subSection,
                            isComingFromWeb.isNotEmpty()
                        )
                    ) {
                        popUpTo(Screens.SplashScreen) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            }

            2 -> {
                // When both ids are set, the player opens on that activity, with start index 0 and
                // the fourth argument true.
                if (seriesIdFromDeeplink.isNotEmpty() && activityIdFromDeeplink.isNotEmpty()) {
                    navController.safeNavigate(
                        Screens.SeriesMeditationPlayer(
                            seriesIdFromDeeplink,
                            activityIdFromDeeplink,
                            0,
                            true,
                            subSection,
                            imFrom,
                            isComingFromWeb.isNotEmpty()
                        )
                    ) {
                        popUpTo(Screens.SplashScreen) { inclusive = true }
                        launchSingleTop = true
                    }
                } else if (seriesIdFromDeeplink.isNotEmpty()) {
                    navController.safeNavigate(
                        Screens.SeriesMeditationPlayer(
                            seriesIdFromDeeplink,
                            activityIdFromDeeplink,
                            0,
                            true,
                            subSection,
                            imFrom,
                            isComingFromWeb.isNotEmpty()
                        )
                    ) {
                        popUpTo(Screens.SplashScreen) { inclusive = true }
                        launchSingleTop = true
                    }
                } else {
                    // With no series id, this opens a single meditation by activity id. The second
                    // argument is null, the third is false, and the journey fields are passed
                    // through unchanged.
                    navController.safeNavigate(
                        Screens.MediationPlayer(
                            activityIdFromDeeplink,
                            null,
                            false,
                            subSection,
                            imFrom,
                            isComingFromWeb.isNotEmpty(),
                            journeyId,
                            journeyStageId,
                            journeySeriesId,
                            isLastJourney,
                            isLastStage,
                            isLastSeries,
                            journeyReward
                        )
                    ) {
                        popUpTo(Screens.SplashScreen) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            }

            3 -> {

                navController.safeNavigate(
                    Screens.MusicPlayerScreen(
                        activityIdFromDeeplink.toString(),
                        "",
                        imFrom,
                        subSection,
                        isComingFromWeb.isNotEmpty()
                    )
                ) {
                    popUpTo(Screens.SplashScreen) { inclusive = true }
                    launchSingleTop = true
                }
            }

            4 -> {
                navController.safeNavigate(
                    Screens.BreathworkPlayer(
                        activityIdFromDeeplink,
                        imFrom,
                        subSection,
                        isComingFromWeb.isNotEmpty()
                    )
                ) {
                    popUpTo(Screens.SplashScreen) { inclusive = true }
                    launchSingleTop = true
                }
            }

            5 -> {
                navController.safeNavigate(
                    Screens.SleepPlayerScreen(
                        activityIdFromDeeplink,
                        imFrom,
                        subSection,
                        isComingFromWeb.isNotEmpty()
                    )
                ) {
                    popUpTo(Screens.SplashScreen) { inclusive = true }
                    launchSingleTop = true
                }
            }
        }
    }
    // apply makes isPaid, activityType, seriesId, id and name readable as receiver members
    // throughout this block.
    activityResponse?.apply {

        // Only isPaid == 1 counts as paid, so any other value lets non-premium users through.
        // apply is inline, so the return below exits navigateToActivityDetails itself. No content
        // route is attempted after the payment screen is opened.
        if (!isCurrentUserPremium && isPaid == 1) {
            eventHelper.pageVisitEvent(
                "Payment", imFrom, subSection
            )
            navController.safeNavigate(Screens.PaymentParent(false, imFrom))
            return
        }

        when (activityType) {
            2 -> {
                // seriesId!! is evaluated before fromDownloads, so a null seriesId throws a
                // NullPointerException even for downloaded items. A seriesId of 0 or less, or any
                // download, goes to the else branch.
                if (seriesId!! > 0 && !fromDownloads) {
                    // The flags are checked in order: isSingleItemFromSeries, then
                    // isViewAllClicked, then indexOfItemToStart. The single-item case passes this
                    // activity's id. The view-all case is the only one with a true fourth
                    // argument. All the other cases pass "0" as the activity id.
                    if (isSingleItemFromSeries) {
                        navController.safeNavigate(
                            Screens.SeriesMeditationPlayer(
                                seriesId.toString(),
                                id.toString(),
                                0,
                                false,
                                subSection,
                                imFrom
                            )
                        ) {
                            launchSingleTop = true
                        }
                    } else if (isViewAllClicked) {
                        navController.safeNavigate(
                            Screens.SeriesMeditationPlayer(
                                seriesId.toString(),
                                "0",
                                0,
                                true,
                                subSection,
                                imFrom
                            )
                        ) {
                            launchSingleTop = true
                        }
                    } else {
                        // Only a positive indexOfItemToStart is forwarded, for example 3 starts
                        // the series player at index 3. Zero or a negative value falls through to
                        // index 0.
                        if (indexOfItemToStart > 0) {
                            navController.safeNavigate(
                                Screens.SeriesMeditationPlayer(
                                    seriesId.toString(),
                                    "0",
                                    indexOfItemToStart,
                                    false,
                                    subSection,
                                    imFrom
                                )
                            ) {
                                launchSingleTop = true
                            }
                        } else {
                            navController.safeNavigate(
                                Screens.SeriesMeditationPlayer(
                                    seriesId.toString(),
                                    "0",
                                    0,
                                    false,
                                    subSection,
                                    imFrom
                                )
                            ) {
                                launchSingleTop = true
                            }
                        }
                    }
                } else {
                    // This branch is reached either for a download, which opens the offline player
                    // without any id, or for a seriesId of 0 or less, which opens the
                    // single-meditation player with the web flag set to false.
                    if (fromDownloads) {
                        navController.safeNavigate(Screens.OfflineAudioMeditationPlayer) {
                            launchSingleTop = true
                        }
                    } else {
                        navController.safeNavigate(
                            Screens.MediationPlayer(
                                id.toString(),
                                null,
                                false,
                                subSection,
                                imFrom,
                                false,
                                journeyId,
                                journeyStageId,
                                journeySeriesId,
                                isLastJourney,
                                isLastStage,
                                isLastSeries,
                                journeyReward
                            )
                        ) {
                            launchSingleTop = true
                        }
                    }
                }
            }

            // Here fromDownloads is checked before seriesId!!, so a null seriesId throws only for
            // items that are not downloads.
            1 -> {
                if (fromDownloads) {
                    navController.safeNavigate(Screens.OfflineWorkoutDetailsScreen) {
                        launchSingleTop = true
                    }
                } else if (seriesId!! > 0) {
                    navController.safeNavigate(
                        Screens.WorkoutSeriesDetailsScreen(seriesId.toString(), imFrom, subSection)
                    ) {
                        launchSingleTop = true
                    }
                } else {
                    navController.safeNavigate(Screens.WorkoutDetailsScreen(id.toString(), imFrom,subSection)) {
                        launchSingleTop = true
                    }
                }
            }

            4 -> {
                // Breathwork has no offline branch, so fromDownloads is ignored and the id is
                // always used.
                navController.safeNavigate(Screens.BreathworkPlayer(id.toString(), imFrom, subSection)) {
                    launchSingleTop = true
                }
            }

            3 -> {
                if (fromDownloads) {
                    navController.safeNavigate(Screens.OfflineMusicPlayer) {
                        launchSingleTop = true
                    }
                } else {
                    navController.safeNavigate(Screens.MusicPlayerScreen(id.toString(), "", imFrom, subSection, false)) {
                        launchSingleTop = true
                    }
                }
            }

            5 -> {
                if (fromDownloads) {
                    navController.safeNavigate(Screens.OfflineSleepPlayer) {
                        launchSingleTop = true
                    }
                } else {
                    navController.safeNavigate(Screens.SleepPlayerScreen(id.toString(), imFrom, subSection, false)) {
                        launchSingleTop = true
                    }
                }
            }

            6 -> {
                // This is an exact, case-sensitive comparison against the literal "My History". A
                // null name becomes an empty string for the edit screen. Neither diary route sets
                // launchSingleTop.
                val isFromMyHistory = imFrom == "My History"
                if (!isFromMyHistory) {
                    navController.safeNavigate(
                        Screens.DiaryEditScreen(id.toString(), name ?: "", imFrom)
                    )
                } else {
                    navController.safeNavigate(Screens.DiaryMainScreen(isFromMyHistory, imFrom))
                }
            }
        }

    }
}

/**
 * Any exception thrown by navigate, such as for an unknown route, is logged with its message and
 * then swallowed. The caller gets no result and no exception back. The String-route overloads log
 * only the message, while the Any-route overloads also log the route.
 */
fun NavHostController.safeNavigate(route: String, navOptions: NavOptions? = null, navigatorExtras: Navigator.Extras? = null)
{
    try {
        navigate(route,navOptions,navigatorExtras)
    }
    catch (e:Exception){
        Log.e("safeNavigate","Exception ${e.message}")
    }
}

// Falls back to the home screen when there is nothing left to pop.
fun NavHostController.safePopBackStack() {
    // popBackStack returns false when nothing was popped, and only then is the home fallback
    // considered.
    val popped = popBackStack()
    // The check is a substring match on the route string. A null current destination makes the
    // comparison not true, so the app navigates home. This navigate call is not wrapped in
    // try/catch.
    if (!popped && currentDestination?.route?.contains("HomeScreen") != true) {
        navigate(Screens.HomeScreen()) {
            // Popping up to the graph's start destination inclusively clears the whole back stack,
            // which leaves home as the only entry.
            popUpTo(graph.startDestinationId) {
                inclusive = true  // Pop until the start destination
            }
            launchSingleTop = true  // Avoid multiple instances of the home screen
        }
    }
}

/**
 * Used for typed routes such as the Screens values above. A String argument with a builder
 * resolves to the more specific String overload instead.
 */
fun NavHostController.safeNavigate(route: Any, builder: NavOptionsBuilder.() -> Unit)
{
    try {
        navigate(route,builder)
    }
    catch (e:Exception){
        Log.e("safeNavigate","Exception ${e.message} $route")
    }
}

/**
 * The function is inline with a reified T because getBackStackEntry<T>() needs the route type at
 * runtime. The exception thrown when no entry for T is on the back stack becomes null.
 */
inline fun <reified T : Any> NavHostController.getSafeBackStackEntry(): NavBackStackEntry? {
    return try {
        getBackStackEntry<T>()
    } catch (e: Exception) {
        null
    }
}

/**
 * The receiver is NavController, so this works on any controller, not only a NavHostController. A
 * route with no matching back-stack entry returns null instead of throwing.
 */
fun NavController.getSafeBackStackEntry(route: String): NavBackStackEntry? {
    return try {
        getBackStackEntry(route)
    } catch (e: Exception) {
        null
    }
}

/**
 * This overload has no navigation options, so a repeated call can push a duplicate of the
 * destination. A failure is logged together with the route.
 */
fun NavHostController.safeNavigate(route: Any)
{
    try {
        navigate(route)
    }
    catch (e:Exception){
        Log.e("safeNavigate","Exception ${e.message} $route")
    }
}

fun NavHostController.safeNavigate(route: String, builder: NavOptionsBuilder.() -> Unit)
{
    try {
        navigate(route,builder)
    }
    catch (e:Exception){
        Log.e("safeNavigate","Exception ${e.message}")
    }
}

/**
 * Navigates by deep-link Uri. A Uri that matches no destination is logged and ignored instead of
 * crashing.
 */
fun NavHostController.safeNavigate(uri: Uri)
{
    try {
        navigate(uri)
    }
    catch (e:Exception){
        Log.e("safeNavigate","Exception ${e.message}")
    }
}
