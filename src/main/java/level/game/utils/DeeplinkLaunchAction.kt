/*
 * Picks the screen the app opens on at launch by passing a deep-link navigator the intent, the nav
 * controller and a set of callbacks, then acting on whichever callback it runs. Invoking the class
 * launches one coroutine in scope that calls FirebaseDynamicLinkNavigator.navigate. Inside the
 * no-link callback, the order of checks decides the route. A stored course ad parameter for a
 * logged-out user comes first, then onboarding for a logged-out online user, then, when online, a
 * launcher shortcut action or a default screen. When offline, it ends in noInternet. Launch
 * analytics share the splashToTodayEventCalled state so that some events are logged only once.
 */
package level.game.utils

import android.content.Intent

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import level.game.event.HomeScreenState
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate
import level.game.level_core.firebase.FirebaseDynamicLinkNavigator
import level.game.ui.HomeViewModel

/**
 * Implements () -> Unit so it can be passed anywhere a no-argument action is expected. Every input
 * is fixed at construction, so isLoggedIn and isNetworkConnected are the values captured when the
 * object was built, not values read at launch.
 */
internal class DeeplinkLaunchAction(
    private val scope: CoroutineScope,
    private val levelContext: LevelContext,
    private val firebaseDynamicLinkNavigator: FirebaseDynamicLinkNavigator,
    private val eventHelper: EventHelper,
    private val intent: Intent,
    private val navController: NavHostController,
    private val isLoggedIn: Boolean,
    private val onUacDeeplinkFound: (String, String, String) -> Unit,
    private val callDeeplinkAnalysis: (String) -> Unit,
    private val courseAdParam: String,
    private val homeViewModel: HomeViewModel,
    private val isNetworkConnected: Boolean,
    private val state: HomeScreenState,
    private val noInternet: () -> Unit,
    private val splashToTodayEventCalled: MutableState<Boolean>,
    private val metaCourseAdParamFound: (String, String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Returns as soon as the coroutine is launched; the navigation work runs later in scope,
        // and scope's lifetime bounds it.
        scope.launch {
            firebaseDynamicLinkNavigator.navigate(
                eventHelper = eventHelper,
                callDeeplinkAnalysis = kotlin.run {
                    // Builds one DeeplinkLambda from levelContext and callDeeplinkAnalysis and
                    // hands it over in place of the raw callback.
                    DeeplinkLambda(levelContext, callDeeplinkAnalysis)
                },
                intent,
                navController = navController,
                noDynamicLinkPresent = {
                    // The course ad param a link left (HomeViewModel.metaAdParamFound keeps it)
                    val courseAdParam = homeViewModel.dataPreferencesManager.courseAdParam
                    if (!isLoggedIn && courseAdParam.isNotEmpty()) {
                        // The local courseAdParam read from preferences shadows the constructor
                        // property of the same name, so this branch routes on the stored value.
                        navController.safeNavigate(Screens.CourseParent(courseAdParam))
                    } else if (!homeViewModel.isUserLoggedIn() && isNetworkConnected) {
                        // This branch uses the view model's login check rather than the captured
                        // isLoggedIn flag, so the two can disagree. A logged-out user who is
                        // offline falls through to the else branch and reaches noInternet.
                        eventHelper.logFirebaseEvent("lvlana_android_welcome_page")
                        eventHelper.logFacebookEvent("lvlmt_android_welcome_page")
                        navController.safeNavigate(
                            Screens.OnboardingParent,
                        ) {
                            // The splash leaves the back stack, so back from onboarding exits.
                            popUpTo(Screens.SplashScreen) {
                                inclusive = true
                            }
                        }
                    } else {
                        // At this point the user is logged in, or else the device is offline.
                        if (isNetworkConnected) {
                            //after login
                            if (state.areOnboardingTagsSaved) {
                                // A null or empty action skips the shortcut table and opens
                                // OldOnboarding instead.
                                if (intent.action != null && intent.action != "") {
                                    // Each shortcut opens its own screen and pops back to
                                    // HomeScreen without removing it. For example, "ShortcutMind"
                                    // leaves HomeScreen under MindMainScreen, so pressing back
                                    // returns to home.
                                    when (intent.action) {
                                        "ShortcutSleep" -> {
                                            navController.safeNavigate(
                                                Screens.SleepParent,
                                            ) {
                                                popUpTo(Screens.HomeScreen()) {
                                                    inclusive = false
                                                }
                                            }
                                        }

                                        "ShortcutMind" -> {
                                            navController.safeNavigate(
                                                Screens.MindMainScreen,
                                            ) {
                                                popUpTo(Screens.HomeScreen()) {
                                                    inclusive = false
                                                }
                                            }
                                        }

                                        "ShortcutBody" -> {
                                            navController.safeNavigate(
                                                Screens.BodyParent,
                                            ) {
                                                popUpTo(Screens.HomeScreen()) {
                                                    inclusive = false
                                                }
                                            }
                                        }

                                        "ShortcutBreathwork" -> {
                                            // The breathwork player is opened with fixed
                                            // arguments, so this shortcut always starts the same
                                            // session with the same source label.
                                            navController.safeNavigate(
                                                Screens.BreathworkPlayer("1566", "Shortcut Menu", "", true),
                                            ) {
                                                popUpTo(Screens.HomeScreen()) {
                                                    inclusive = false
                                                }
                                            }
                                        }

                                        "ShortcutDiary" -> {
                                            // The diary is reached through HomeScreen with
                                            // goToDiary set, rather than through a separate
                                            // destination.
                                            navController.safeNavigate(
                                                Screens.HomeScreen(goToDiary = true),
                                            ) {
                                                popUpTo(Screens.HomeScreen()) {
                                                    inclusive = false
                                                }
                                            }
                                        }

                                        else -> {
                                            // no shortcut action
                                            navController.safeNavigate(
                                                Screens.HomeScreen(),
                                            ) {
                                                // An unknown non-empty action pops any existing
                                                // HomeScreen inclusively, and launchSingleTop then
                                                // keeps a single copy of it on top.
                                                popUpTo(Screens.HomeScreen()) {
                                                    inclusive = true
                                                }
                                                launchSingleTop = true

                                                // log launch events
                                                eventHelper.logFirebaseEvent("lvlana_android_splash_to_today")
                                                // The Firebase and MoEngage events are logged on
                                                // every pass through this block. The two Facebook
                                                // events are logged only while the shared flag is
                                                // false, and the flag is then set. For example, a
                                                // first launch logs all four events, and a second
                                                // pass with the same state logs two.
                                                if (!splashToTodayEventCalled.value) {
                                                    eventHelper.logFacebookEvent("lvlmt_android_splash_to_today")
                                                    eventHelper.logFacebookEvent("level_initially_subscribed")
                                                    splashToTodayEventCalled.value = true
                                                }

                                                eventHelper.logMoEngageEvent("app_open")
                                            }
                                        }
                                    }
                                } else {
                                    // no action
                                    navController.safeNavigate(
                                        Screens.OldOnboarding(),
                                    ) {
                                        // log launch events
                                        eventHelper.logFirebaseEvent("lvlana_android_splash_to_today")
                                        // This uses the same once-only guard as the home route, so
                                        // both paths share a single splashToTodayEventCalled flag.
                                        if (!splashToTodayEventCalled.value) {
                                            eventHelper.logFacebookEvent("lvlmt_android_splash_to_today")
                                            eventHelper.logFacebookEvent("level_initially_subscribed")
                                            splashToTodayEventCalled.value = true
                                        }

                                        eventHelper.logMoEngageEvent("app_open")
                                    }
                                }
                            } else {
                                // Onboarding tags have not been saved, so the user is sent to
                                // OldOnboarding. Popping the splash screen inclusively and setting
                                // launchSingleTop keep the splash off the back stack and avoid a
                                // duplicate onboarding entry.
                                navController.safeNavigate(
                                    Screens.OldOnboarding(),
                                ) {
                                    popUpTo(Screens.SplashScreen) {
                                        inclusive = true
                                    }
                                    launchSingleTop = true
                                }
                            }
                        } else {
                            // This is reached only when the device is offline and the earlier
                            // checks did not match; no navigation happens here.
                            noInternet()
                        }
                    }
                },
                isCurrentUserPremium = levelContext.isCurrentUserPremium().value,
                isLoggedIn = isLoggedIn,
                onUacDeeplinkFound = onUacDeeplinkFound,
                metaCourseParamFound = { courseAdParam, utmSource ->
                    if (courseAdParam.isNotEmpty() && !isLoggedIn) {
                        // The course parameter and utm source are reported before navigating.
                        metaCourseAdParamFound(courseAdParam, utmSource)

                        // The top entry is popped first, so the course screen replaces it instead
                        // of stacking above it.
                        navController.popBackStack()
                        navController.safeNavigate(
                            Screens.CourseParent(courseAdParam)
                        )
                    } else {
                        // This is reached when the parameter is empty or the user is logged in. In
                        // both cases the top entry is replaced with OnboardingParent.
                        navController.popBackStack()
                        navController.safeNavigate(
                            Screens.OnboardingParent
                        )
                    }
                },
                saveReferralCode = {
                    levelContext.saveReferralCode(it)
                }
            )
        }
    }
}
