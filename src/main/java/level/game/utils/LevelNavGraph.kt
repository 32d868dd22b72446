/*
 * Builds the app's single navigation graph: one Compose NavHost, bound to the caller's
 * NavHostController, that opens on the splash destination and registers every screen, either
 * directly as a type-safe composable<Screens.X> entry or through a feature module's graph-builder
 * extension. All state is passed in from the caller, including home-screen state, user data,
 * network and login flags, paddings, and the Mind, Sleep, Body, Performance and Today view models.
 * As a result, several destinations work on the same view model instances. Moves between screens
 * go through the one navController handed to every destination, and the callback parameters carry
 * actions back out to the caller. A top-level list of screen names follows the graph.
 */
package level.game.utils

import android.content.Intent
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import com.ixtelin.androidsdk.plugins.ixtelin_android_sdk_jc.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import level.game.event.HomeScreenEvents
import level.game.event.HomeScreenState
import level.game.feature_affirmation.affirmationNavigation
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.screens.bodyNavigation
import level.game.feature_coaches.coachNavigation
import level.game.feature_course_ad.presentation.courseAdNavigation
import level.game.feature_diary.presentation.diaryNavigation
import level.game.feature_free_trial.presentation.freeTrialNavigation
import level.game.feature_gift_a_subscription.giftSubscriptionNavigation
import level.game.feature_group_meditation.groupMeditationNavigation
import level.game.feature_hall_of_fame.presentation.hallOfFameNavigation
import level.game.feature_iap.presentation.iapNavigation
import level.game.feature_media_player.video.ui.workoutVideoPlayerNavigation
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.feature_my_account.ui.accountsNavigation
import level.game.feature_my_subscription.mySubscriptionNavigation
import level.game.feature_onboarding.presentation.onboardingNavigation
import level.game.feature_payments.paymentsNavigation
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_post_activity.presentation.postActivityNavigation
import level.game.feature_post_activity.presentation.postWorkoutNavigation
import level.game.feature_profile.presentation.profileNavigation
import level.game.feature_reminder.presentation.reminderNavigation
import level.game.feature_sleep.sleepNavGraph
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.feature_wisdom_stories.wisdomStoryNavigation
import level.game.feature_xp_shop.presentation.xpShopNavigation
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.navigation.BottomNavTabs
import level.game.utils.old_user_onboarding.oldOnboardingNav

/**
 * Declared as an extension on BoxWithConstraintsScope, so it can only be called from inside a
 * BoxWithConstraints content block, although the body shown reads none of the scope's constraints.
 * Each parameter is forwarded unchanged to one or more destinations, so a value changed by the
 * caller only reaches a screen through the argument it was handed here. Dp paddings are sometimes
 * passed as Dp and sometimes unwrapped with .value, depending on what each destination takes.
 */
@Composable
fun BoxWithConstraintsScope.LevelNavGraph(
    courseAdParam: String,
    inAppUpdateHelper: InAppUpdateHelper,
    updateAvailable: Boolean,
    isAffirmationVisited: Boolean,
    updateProgress: Int,
    musicPadding: Dp,
    eventHelper: EventHelper,
    navController: NavHostController,
    switchTabs: (item: BottomNavTabs) -> Unit,
    openNavigationBar: () -> Unit,
    userData: User,
    intent: Intent,
    onEvents: (HomeScreenEvents) -> Unit,
    state: HomeScreenState,
    callDeeplinkAnalysis: (String) -> Unit,
    meditationViewModel: MeditationViewModel,
    sleepViewModel: SleepViewModel,
    bodySectionViewModel: BodySectionViewModel,
    insightsViewModel: PerformanceViewModel,
    todayViewModel: TodayViewModel,
    bottomPadding: Dp,
    isDrawerOpen: Boolean,
    closeDrawer: () -> Unit,
    isNetworkConnected: Boolean,
    isLoggedIn: Boolean,
    reloadStreakCommitmentData: () -> Unit,
    checkIfOnboardingTagsAreSaved: () -> Unit,
    noInternet: () -> Unit,

    getTodaysTaskList: () -> Unit,
    toggleTasksSheetVisibility: () -> Unit,
    toggleRecommendationSheetVisibility: () -> Unit,
    todayRecommendations: List<ActivityResponse>,
    reloadIapsData: () -> Unit,
    onCourseAdSkipped: (String) -> Unit,
    onUacDeeplinkFound: (String, String, cpCourseType: String) -> Unit,
    metaCourseAdParamFound: (courseAdParam: String, startDayInMetaScreen: String) -> Unit,
    callAppActivity: () -> Unit,
) {
    // One scope is kept across recompositions of this function. Work the splash screen
    // launches in it runs on the main dispatcher and is cancelled when this composable leaves the composition.
    val scope: CoroutineScope = rememberCoroutineScope { Dispatchers.Main }

    // The start destination is the SplashScreen route object, so the splash destination is the
    // first screen composed. It is also the destination that receives the launch intent, the login
    // and network flags, the remembered coroutine scope and the deep-link callbacks. Changing
    // startDestination moves all of that first-launch handling to whichever screen replaces it.
    NavHost(
        modifier = Modifier.ixtelinLabel("LevelNavGraph")
            .semantics {
                // The host is labelled twice with the same literal, once through ixtelinLabel and
                // once as its semantics content description. The two strings are independent, so a
                // rename has to change both to keep them matching.
                contentDescription = "LevelNavGraph"
            },
        navController = navController,
        startDestination = Screens.SplashScreen
    ) {
        // The type argument is the route: the destination is matched by the Screens.SplashScreen
        // class, not by a hand-written route string, so no path needs to be kept in sync here.
        composable<Screens.SplashScreen> {
            // Receives the back stack entry and the scope remembered above, so coroutines it
            // launches keep running across recompositions of this graph but are cancelled together
            // with it.
            splashScreen(
                backStackEntry = it,
                navHostController = navController,
                coroutineScope = scope,
                eventHelper = eventHelper,
                intent = intent,
                isLoggedIn = isLoggedIn,
                onUacDeeplinkFound = onUacDeeplinkFound,
                callDeeplinkAnalysis = callDeeplinkAnalysis,
                courseAdParam = courseAdParam,
                isNetworkConnected = isNetworkConnected,
                homeScreenState = state,
                noInternet = noInternet,
                metaCourseAdParamFound = metaCourseAdParamFound,
            )
        }

        // Like most direct entries below, this one hands the screen only the shared navController
        // and eventHelper, and the screen builds everything else itself.
        composable<Screens.JourneyScreen> {
            JourneyScreenContent(
                navController = navController,
                eventHelper = eventHelper
            )
        }

        // Course-ad destinations are registered by their own builder; onCourseAdSkipped is handed
        // in so a skip reported there reaches the caller with its String argument.
        courseAdNavigation(
            eventHelper = eventHelper,
            navController = navController,
            courseAdSkipped = onCourseAdSkipped,
        )

        composable<Screens.JourneyRatingPage> {
            JourneyRatingPageContent(
                navController = navController,
                eventHelper = eventHelper
            )
        }

        composable<Screens.ProfileEditScreen> {
            ProfileEditScreenContent(
                navController = navController,
            )
        }

        // Arguments are positional here, so their order must match iapNavigation's parameter list:
        // controller first, then eventHelper.
        iapNavigation(
            navController,
            eventHelper,
        )

        composable<Screens.PurchasedIapDetails> {
            PurchasedIapDetailsContent(
                navController = navController,
                eventHelper = eventHelper
            )
        }

        // The free-trial flow is the only destination given callAppActivity, so that callback is
        // invoked nowhere else in this graph.
        freeTrialNavigation(
            navController,
            eventHelper,
            callAppActivity = callAppActivity
        )

        /**
         * Now moving on to the 'Bottom Nav Screens'
         * They are: Mind, Body, Sleep, Insights
         * and Home.
         */

        composable<Screens.MindMainScreen> {
            // MeditationScreenContent returns the destination content rather than drawing it. The
            // trailing (this, it) invokes that content with the AnimatedContentScope and the
            // NavBackStackEntry. Paddings are unwrapped with .value into raw dp floats, so 16.dp
            // arrives as 16f.
            MeditationScreenContent(
                meditationViewModel = meditationViewModel,
                eventHelper = eventHelper,
                musicPadding = musicPadding.value,
                bottomPadding = bottomPadding.value,
                navController = navController
            )(this, it)
        }

        // Search, downloads, favourites and see-all from the sleep screens open the shared
        // destinations with the sleep activity type.
        sleepNavGraph(
            eventHelper = eventHelper,
            navController = navController,
            navigateToSearch = SleepSearchAction(eventHelper, navController),
            navigateToDownloads = SleepDownloadsAction(eventHelper, navController),
            navigateToFavorites = favoritesSleepClick(eventHelper, navController),
            sleepViewModel = sleepViewModel,
            bottomPadding = bottomPadding,
            navigateToSeeAll = seeAllClick(eventHelper, navController)
        )

        // Each navigateTo handler is built by a small factory from eventHelper and navController,
        // so the Body screens never touch the controller directly for these actions.
        bodyNavigation(
            bottomPadding = bottomPadding,
            eventHelper = eventHelper,
            navigateToSearch = searchChange(eventHelper, navController),
            navigateToFavorites = favoritesBodyClick(eventHelper, navController),
            navigateToDownloads = downloadsClick(eventHelper, navController),
            navHostController = navController,
            navigateToBlogs = blogClick(eventHelper, navController),
            viewModel = bodySectionViewModel
        )

        // The factory returns the content lambda itself, so it is passed as the content argument
        // instead of being called inside a trailing block.
        composable<Screens.InsightsParent>(
            content = insightsParentDestination(
                state = state,
                insightsViewModel = insightsViewModel,
                userData = userData,
                bottomPadding = bottomPadding.value,
                reloadStreakCommitmentData = reloadStreakCommitmentData,
                eventHelper = eventHelper,
                navController = navController
            )
        )

        // The post-activity flow's "Streak freeze": the streak's freezes stand on Insights' My Activity tab.
        composable<Screens.MyGame.StreakFreeze> { entry ->
            LaunchedEffect(Unit) { insightsViewModel.onEvent(PerformanceEvents.TabSelected(1, fromTab = false)) }
            // LaunchedEffect keyed on Unit runs once each time this entry enters composition, not
            // on every recomposition, and sends tab index 1 to the same insightsViewModel that
            // InsightsParent uses. The factory call is positional, so its argument order must stay
            // the same as the named call for InsightsParent above.
            insightsParentDestination(state, insightsViewModel, userData, bottomPadding.value, reloadStreakCommitmentData, eventHelper, navController)(this, entry)
        }


        // Unlike the tab screens above, Home gets bottomPadding as a Dp, not its .value.
        composable<Screens.HomeScreen> {
            HomeScreenContent(
                reloadIapsData = reloadIapsData,
                todayViewModel = todayViewModel,
                state = state,
                inAppUpdateHelper = inAppUpdateHelper,
                updateProgress = updateProgress,
                updateAvailable = updateAvailable,
                eventHelper = eventHelper,
                userData = userData,
                bottomPadding = bottomPadding,
                isDrawerOpen = isDrawerOpen,
                closeDrawer = closeDrawer,
                toggleRecommendationSheetVisibility = toggleRecommendationSheetVisibility,
                todayRecommendations = todayRecommendations,
                navController = navController,
                checkIfOnboardingTagsAreSaved = checkIfOnboardingTagsAreSaved,
                openNavigationBar = openNavigationBar,
                getTodaysTaskList = getTodaysTaskList,
                toggleTasksSheetVisibility = toggleTasksSheetVisibility
            )
        }

        composable<Screens.HonestAdScreen> {
            HonestAdScreenContent(
                userData = userData,
                eventHelper = eventHelper,
                navController = navController
            )
        }

        composable<Screens.TurnOnNotifScreen> {
            TurnOnNotifScreenContent(
                state = state,
                eventHelper = eventHelper,
                navController = navController
            )
        }

        composable<Screens.HowToUse> {
            HowToUseContent(
                navController = navController,
            )
        }

        composable<Screens.JourneyIntroScreen> {
            JourneyIntroScreenContent(
                eventHelper = eventHelper,
                navController = navController
            )
        }

        // Uses the same factory-then-invoke pattern as the Mind tab: the destination content is
        // created, then called with the animated scope and entry.
        composable<Screens.NotificationPreferences> { NotificationDestination(eventHelper, navController)(this, it) }

        giftSubscriptionNavigation(
            eventHelper = eventHelper,
            navController = navController,
        )

        // The old onboarding graph is the only place onEvents is passed, so HomeScreenEvents reach
        // the caller from these destinations and no others in this graph.
        oldOnboardingNav(
            navController = navController,
            state = state,
            onEvent = onEvents
        )

        composable<Screens.WhatsappCommunityScreen> {
            WhatsappCommunityContent(
                navController = navController,
                eventHelper = eventHelper,
            )
        }

        // LevelSeeAllDestination builds its content from the shared controller and eventHelper and
        // is invoked with the current scope and entry.
        composable<Screens.SeeAllScreen> {
            LevelSeeAllDestination(
                eventHelper = eventHelper,
                navController = navController,
            )(this, it)
        }

        // The Mind tab's previous sessions, listed as any see-all list
        composable<Screens.PreviousSessionsScreen> {
            // Same factory and arguments as SeeAllScreen. The two routes differ only in their
            // type, so what each shows comes from inside the destination.
            LevelSeeAllDestination(eventHelper = eventHelper, navController = navController)(this, it)
        }

        hallOfFameNavigation(
            navController = navController,
            eventHelper = eventHelper
        )

        // The widget info screen is given todayViewModel, the same instance Home and the
        // post-activity flow use.
        composable<Screens.WidgetInfoScreen>(
            content = WidgetInfoDestination(
                eventHelper = eventHelper,
                todayViewModel = todayViewModel,
                navController = navController,
            )
        )

        downloadsNavigation(
            navController,
            eventHelper
        )

        // Category details share meditationViewModel with the Mind tab instead of building their
        // own.
        categoryDetailsDestination(
            meditationViewModel = meditationViewModel,
            eventHelper = eventHelper,
            navController = navController
        )

        composable<Screens.LanguageDetailsScreen> {
            LanguageDetailsDestination(
                navController = navController,
                eventHelper = eventHelper
            )(this, it)
        }

        // getTodaysTaskList is passed as refreshTodayTasks, so the affirmation flow reloads the
        // same task list that Home requests.
        affirmationNavigation(
            eventHelper = eventHelper,
            navController = navController,
            refreshTodayTasks = getTodaysTaskList,
        )

        breathworkNavigation(
            eventHelper = eventHelper,
            navController = navController
        )

        // Receives only the controller, with no eventHelper, unlike most destinations here.
        composable<Screens.ServerFailureScreen> {
            ServerFailureDestination(navController)(this, it)
        }

        diaryNavigation(
            navController = navController,
            eventHelper = eventHelper
        )

        reminderNavigation(
            eventHelper = eventHelper,
            navHostController = navController
        )

        // Search receives its back stack entry directly as a named argument, not through a
        // returned content lambda.
        composable<Screens.SearchScreen> {
            SearchDestinationContent(
                navController = navController,
                backStackEntry = it,
                eventHelper = eventHelper
            )
        }

        composable<Screens.PersonalCoachScreen> {
            PersonalCoachContent(
                navController = navController,
                eventHelper = eventHelper
            )
        }

        // HistoryScreen and ActivityParent below compose the same content with the same arguments,
        // so a change to HistoryScreenContent affects both routes.
        composable<Screens.HistoryScreen> {
            HistoryScreenContent(
                navController = navController,
                eventHelper = eventHelper
            )
        }

        // Insights' "My activity history": the history screen.
        composable<Screens.ActivityParent> {
            HistoryScreenContent(
                navController = navController,
                eventHelper = eventHelper
            )
        }

        composable<Screens.StreakLeaderboardScreen> {
            StreakLeaderboardContent(
                navController = navController,
                eventHelper = eventHelper
            )
        }

        composable<Screens.SettingsScreen> {
            SettingsScreenContent(
                navController = navController,
                eventHelper = eventHelper
            )
        }

        wisdomStoryNavigation(
            navController = navController
        )

        composable<Screens.ActivityDetailsParent> {
            // This factory's content takes only the entry, with no AnimatedContentScope, so it is
            // called with it alone.
            ActivityDetailsDestination(navController, eventHelper)(it)
        }

        composable<Screens.WebViewScreen> {
            WebViewContent(
                eventHelper = eventHelper,
                navController = navController
            )
        }

        coachNavigation(eventHelper, navController)

        // Coach details are registered here, outside coachNavigation, so both the builder's
        // destinations and this one sit side by side in the graph.
        composable<Screens.CoachDetailsScreen> {
            CoachDetailsContent(
                navController = navController,
                eventHelper = eventHelper
            )
        }

        mySubscriptionNavigation(
            eventHelper = eventHelper,
            navController = navController,
        )

        singleMeditationPlayerNavigation(
            eventHelper = eventHelper,
            navController = navController,
        )

        seriesMeditationPlayerNavigation(
            eventHelper = eventHelper,
            navController = navController,
        )

        // areOnboardingTagsSaved is read from the caller's state, so the onboarding graph sees the
        // value current at the time this graph is composed.
        onboardingNavigation(
            eventHelper = eventHelper,
            navController = navController,
            isOnboardingTagsSaved = state.areOnboardingTagsSaved,

            )

        xpShopNavigation(
            navController = navController,
            eventHelper = eventHelper
        )

        composable<Screens.ReferralScreen> {
            // Unlike the factory destinations, ReferralDestination takes the scope and entry as
            // ordinary arguments, and it draws directly instead of returning content.
            ReferralDestination(navController, eventHelper, this, it)
        }

        // The post-workout commitment's "gift a friend" leads here: the referral page.
        composable<Screens.ProfileReferralScreen> {
            ReferralDestination(navController, eventHelper, this, it)
        }

        composable<Screens.CashRewardScreen> {
            // The cash-reward route gets the back stack entry as backStackEntry, alongside the
            // controller and eventHelper.
            UpiTransactionRoute(
                backStackEntry = it,
                navController = navController,
                eventHelper = eventHelper
            )
        }

        // The factory's result is passed straight as content, as with InsightsParent.
        composable<Screens.ReferralPaymentHistory>(content = ReferralHistoryDestination(navController, eventHelper))

        accountsNavigation(
            navController = navController
        )

        profileNavigation(
            eventHelper, navController
        )

        // completedCount and updateCompletedCount both belong to todayViewModel, so the counter
        // that onConfettiEvent advances is the same one the post-activity flow receives.
        postActivityNavigation(
            completedCount = todayViewModel.completedCount,
            eventHelper = eventHelper,
            navController = navController,
            onConfettiEvent = { todayViewModel.updateCompletedCount() }
        )

        postWorkoutNavigation(
            eventHelper,
            navController
        )


        // Workout series details draw on both bodySectionViewModel and meditationViewModel, the
        // instances the Body and Mind tabs also use.
        composable<Screens.WorkoutSeriesDetailsScreen> {
            WorkoutSeriesDetailsContent(
                navController = navController,
                eventHelper = eventHelper,
                bodySectionViewModel = bodySectionViewModel,
                meditationViewModel = meditationViewModel
            )(this, it)
        }

        // Same two shared view models and invocation pattern as the series details above.
        composable<Screens.WorkoutDetailsScreen> {
            WorkoutDetailsContent(
                navController = navController,
                eventHelper = eventHelper,
                bodySectionViewModel = bodySectionViewModel,
                meditationViewModel = meditationViewModel
            )(this, it)
        }

        workoutVideoPlayerNavigation(
            eventHelper,
            navController
        )

        composable<Screens.FavoritesScreen> {
            FavoritesDestination(
                eventHelper,
                navController
            )(this, it)
        }

        // music nav and player
        musicNavigation(
            musicPadding = musicPadding,
            eventHelper = eventHelper,
            navHostController = navController,
            seeAllClicked = SeeAllDestination(eventHelper, navController)
        )
        // the music player can also be opened through a deep link
        composable<Screens.MusicPlayerScreen>(
            deepLinks = listOf(
                navDeepLink {
                    // Two deep links lead to this single destination: a web URI pattern and the
                    // prebuilt MusicPlayerDeepLink. Either one opens the same
                    // MusicPlayerDestinationContent.
                    uriPattern = "https://app.example/music_player"
                },
                // level://musicplayer, where the mini player's tap leads (MainActivityMusicPlayerNavAction)
                navDeepLink(MusicPlayerDeepLink)
            )
        ) {
            // Invoked with scope and entry like the other returned-content destinations.
            MusicPlayerDestinationContent(
                navController = navController,
                eventHelper = eventHelper
            )(this, it)
        }

        composable<Screens.SleepPlayerScreen> {
            // Like ActivityDetailsDestination, this content takes only the entry. It shares
            // sleepViewModel with the Sleep tab graph.
            SleepPlayerDestination(
                sleepViewModel = sleepViewModel,
                eventHelper = eventHelper,
                navController = navController
            )(it)
        }

        groupMeditationNavigation(
            eventHelper = eventHelper,
            navController = navController,
        )

        // Registered separately from groupMeditationNavigation and given the back stack entry, but
        // no eventHelper.
        composable<Screens.GroupMeditationWaitingScreen> {
            GroupMeditationWaitingContent(
                navController = navController,
                backStackEntry = it
            )
        }

        // The chat screen gets only the controller, with no entry or eventHelper.
        composable<Screens.GroupMediationChatScreen> {
            GroupMeditationChatContent(
                navController = navController
            )
        }

        composable<Screens.XpRewardScreen> {
            XpRewardContent(
                navController = navController,
                eventHelper = eventHelper
            )
        }

        paymentsNavigation(
            eventHelper = eventHelper,
            navController = navController,
        )

        composable<Screens.HallOfFameProfileScreen> {
            HallOfFameProfileContent(
                navController = navController,
                eventHelper = eventHelper
            )
        }

        composable<Screens.MySubscriptionMainScreen> {
            MySubscriptionMainContent(
                navController = navController,
                eventHelper = eventHelper,
            )
        }
    }
}

/**
 * Plain strings compared by name. The last entry is derived from the HomeScreen class, by building
 * an instance and reading its simple name, so it follows a rename of that class. The four literals
 * do not follow renames and must be kept matching by hand.
 */
val screensToDisplayTabOn = listOf(
    "Mind",
    "BodyMainScreen",
    "SleepMainScreen",
    "Insights",
    Screens.HomeScreen()::class.java.simpleName,
)
