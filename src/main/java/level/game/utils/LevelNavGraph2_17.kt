/*
 * Builds the Today destination of the navigation graph. It decodes the HomeScreen route arguments
 * from the back-stack entry, collects the Today view model state and a purchase flag from the
 * entry's SavedStateHandle, and runs one-off effects that may navigate away. Effects launch after
 * composition, so TodayScreen is composed first and any redirect follows from an effect. Two
 * saveable flags record whether a redirect already happened. Each TodayScreen callback is a small
 * object holding only the event helper, nav controller or view model it needs.
 */
package level.game.utils

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.event.HomeScreenState
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Constants
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.level_core.extensions.safeNavigate
import unnamed.TodayScreen
import unnamed.levelContext

/**
 * All constructor values are fixed vals, so invoke always sees what was passed at construction; a
 * changed padding or drawer flag reaches the screen only through a new instance.
 */
class LevelNavGraph2_17(
    private val reloadIapsData: () -> Unit,
    private val todayViewModel: TodayViewModel,
    private val state: HomeScreenState,
    private val inAppUpdateHelper: InAppUpdateHelper,
    private val updateProgress: Int,
    private val updateAvailable: Boolean,
    private val eventHelper: EventHelper,
    private val userData: User,
    private val bottomPadding: Dp,
    private val isDrawerOpen: Boolean,
    private val closeDrawer: () -> Unit,
    private val toggleRecommendationSheetVisibility: () -> Unit,
    private val todayRecommendations: List<ActivityResponse>,
    private val navController: NavHostController,
    private val checkIfOnboardingTagsAreSaved: () -> Unit,
    private val openNavigationBar: () -> Unit,
    private val getTodaysTaskList: () -> Unit,
    private val toggleTasksSheetVisibility: () -> Unit,
) {
    /**
     * Composable content for the destination, in the (AnimatedContentScope, NavBackStackEntry)
     * shape the navigation library uses for composable destinations.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Saved across configuration change and process recreation, so a journey redirect already
        // made is not repeated when the screen is rebuilt.
        val hasNavigated = rememberSaveable { mutableStateOf(false) }

        // Reads the hasPurchasedIap key of this entry's SavedStateHandle as a flow, defaulting to
        // false, so writing true under that key on this entry triggers the reload below.
        val hasPurchasedIapState: State<Boolean> =
            entry.savedStateHandle.getStateFlow("hasPurchasedIap", false).collectAsState()
        val hasPurchasedIap = invokeLambda2(hasPurchasedIapState)
        // Keyed on the flag, so it reruns whenever the value changes; a change back to false
        // reruns it but reloads nothing.
        LaunchedEffect(hasPurchasedIap) {
            if (invokeLambda2(hasPurchasedIapState)) {
                reloadIapsData()
            }
        }

        val navargs: Screens.HomeScreen = entry.toRoute()
        val isFromOnboarding = navargs.isFromDfad
        val goToReminders = navargs.goToReminders
        val goToPayments = navargs.goToPayments
        val goToDiary = navargs.goToDiary
        val context = LocalContext.current
        val widgetHelper: LevelContext = levelContext()
        val viewState: State<TodayScreenState> = todayViewModel.todayScreenState.collectAsState()
        // Runs on first composition and again whenever isJourneyUnlocked changes; the value is
        // reread inside because the effect runs after composition.
        LaunchedEffect(key1 = invokeLambda4(viewState).isJourneyUnlocked) {
            if (invokeLambda4(viewState).isJourneyUnlocked) {
                // A premium user's unlocked journey opens its intro first, which takes the place of the link below.
                journeyIntroNavigation(widgetHelper, navController, viewState, hasNavigated)
                // The flag is set before navigating, so a rerun of this effect sees true and does
                // not open the deeplink a second time.
                if (invokeLambda0(hasNavigated).not()) {
                    invokeLambda1(hasNavigated, true)

                    // Opens the start-journey deeplink.
                    navController.safeNavigate(Uri.parse(Constants.START_JOURNEY_DEEPLINK))
                }
            }
        }

        val websitePurchaseId = invokeLambda4(viewState).websitePurchasedIapId
        // Keyed on the purchase id, so each new id is checked once; a change to null runs the
        // effect but skips the check.
        LaunchedEffect(websitePurchaseId) {
            if (invokeLambda4(viewState).websitePurchasedIapId != null) {
                websitePurchasedIapIdCheck(viewState)
            }
        }
        // navigateOnStart opens the first start route asked for (reminder, free trial, payments, diary), else loads
        // Today's data; the reminder popup follows when it opened none.
        val navigated = rememberSaveable { mutableStateOf(false) }
        // The Unit key runs this each time the destination enters composition, for example after
        // returning to it, while the saveable flag keeps its earlier value.
        LaunchedEffect(Unit) {
            navigateOnStart(
                goToReminders == true, navController, isFromOnboarding == true, goToPayments == true, goToDiary == true,
                todayViewModel, context, widgetHelper, checkIfOnboardingTagsAreSaved, navigated,
            )
            // Comparing with true means a null flag, where the type allows one, counts as false.
            if (!navigated.value && todayViewModel.isReminderPopupShown == true) {
                navController.safeNavigate(Screens.ReminderConfig(true))
            }
        }

        // These are read on every recomposition, so TodayScreen always gets the latest update
        // flags, streak, IAP list and ad data.
        val showForcedUpdate = state.updateStatus.isForced
        val showFlexibleUpdate = state.updateStatus.isFlexible

        val todayScreenState = invokeLambda4(viewState)

        val streakFreezeAvailable = state.streakFreezeAvailable

        val isPersonalCoachAnimationCompleted = todayViewModel.isPersonalCoachAnimationCompleted

        val streakState = state.userStreak
        val iapsList = state.iapsList.toList()
        val bannerState = state.adData
        // Arguments are positional, so their order must match TodayScreen's parameters; two
        // callbacks of the same function type could be swapped without a compile error. Every
        // callback object is created anew on each recomposition.
        TodayScreen(
            LevelNavGraph2_17_5(eventHelper, navController),
            inAppUpdateHelper,
            updateProgress,
            updateAvailable,
            eventHelper,
            showFlexibleUpdate,
            showForcedUpdate,
            userData,
            LevelNavGraph2_17_6(eventHelper, openNavigationBar),
            LevelNavGraph2_17_7(eventHelper, navController),
            LevelNavGraph2_17_8(widgetHelper, eventHelper, navController),
            LevelNavGraph2_17_9(),
            NavigateToSearch(eventHelper, navController),
            MindExploreAction(eventHelper, navController),
            BodyExploreClickHandler(eventHelper, navController),
            SleepExploreAction(eventHelper, navController),
            MusicExploreAction(eventHelper, navController),
            DiaryExploreAction(eventHelper, navController),
            InsightsExploreAction(navController),
            LevelNavGraph2_17_17(eventHelper, navController),
            LevelNavGraph2_17_18(eventHelper, navController),
            LevelNavGraph2_17_19(eventHelper, navController),
            todayScreenState,
            LevelNavGraph2_17_20(eventHelper, navController),
            bottomPadding,
            isDrawerOpen,
            closeDrawer,
            streakFreezeAvailable,
            isPersonalCoachAnimationCompleted,
            LevelNavGraph2_17_21(todayViewModel),
            streakState,
            TodayBannerSeenAction(todayViewModel, context, widgetHelper),
            TodayBannerClickHandler(eventHelper, navController, state, getTodaysTaskList, toggleTasksSheetVisibility),
            iapsList,
            LevelNavGraph2_17_24(eventHelper, navController, viewState),
            LevelNavGraph2_17_25(navController),
            LevelNavGraph2_17_26(eventHelper, navController),
            GracePeriodCloseHandler(eventHelper, todayViewModel),
            toggleRecommendationSheetVisibility,
            todayRecommendations,
            LevelNavGraph2_17_28(navController),
            LevelNavGraph2_17_29(eventHelper, todayViewModel),
            TodayExploreItemVisitedHandler(todayViewModel),
            bannerState,
            LevelNavGraph2_17_31(navController),
        )
    }

    /**
     * These helpers only read or write a State's value; a read during composition subscribes the
     * composable to that state, while a read inside an effect gets the value current when it runs.
     */
    private fun invokeLambda0(hasNavigated: MutableState<Boolean>): Boolean {
        return hasNavigated.value
    }

    private fun invokeLambda1(hasNavigated: MutableState<Boolean>, value: Boolean) {
        hasNavigated.value = value
    }

    private fun invokeLambda2(hasPurchasedIapState: State<Boolean>): Boolean {
        return hasPurchasedIapState.value
    }

    private fun invokeLambda4(viewState: State<TodayScreenState>): TodayScreenState {
        return viewState.value
    }
}
