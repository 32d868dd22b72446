/*
 * Builds the whole Compose tree of the app shell inside one activity. onCreate drops a signed-out
 * user's deep link, then in setContent creates the nav controller, the drawer state and a set of
 * remembered flags. It collects HomeScreenState from the root view model and the playerMusic flow,
 * and starts three LaunchedEffects: one runs once, one on each navigation and one whenever the
 * activity-refresh flag changes. Everything is handed to LevelUiContent under LevelGameTheme.
 * LevelUiScreen lays out the Scaffold with bottom tabs, then overlays the verification box and the
 * upsell, daily quest and recommendation sheets according to flags in HomeScreenState.
 */
package level.game

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Typography
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import level.game.event.HomeScreenState
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_media_player.common.LevelPlayerListener
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.OtherConstants
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.SeriesNotificaitonScheduler
import level.game.level_core.domain.NetworkConnectionManager
import level.game.navigation.Navigation
import level.game.ui.HomeViewModel
import level.game.ui.theme.LevelGameTheme
import level.game.utils.NavigationItem
import level.game.level_resources.R

/**
 * The launcher activity. It owns the root view model and the tab view models, and hands them to
 * LevelUiContent, MainScaffoldContent and LevelNavGraph so the tabs share one instance each.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Hilt sets these lateinit fields; reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var levelContext: LevelContext

    @Inject
    lateinit var navigation: Navigation

    @Inject
    lateinit var networkConnectionManager: NetworkConnectionManager

    /**
     * Public because UpsellSheet reads it through the activity and hands it to both of its click
     * handlers.
     */
    @Inject
    lateinit var eventHelper: EventHelper

    @Inject
    lateinit var levelPlayerListener: LevelPlayerListener

    @Inject
    lateinit var seriesNotificaitonScheduler: SeriesNotificaitonScheduler

    @Inject
    lateinit var dataPreferencesManager: DataPreferencesManager

    /**
     * Public, unlike the tab view models, because code outside the class reaches it through the
     * activity. viewModels() creates it on first read and keeps it across configuration changes.
     */
    val rootViewModel: HomeViewModel by viewModels()
    /**
     * Activity-scoped view models passed by parameter into the composables, so each tab works on
     * the same instance instead of creating its own.
     */
    private val insightsViewModel: PerformanceViewModel by viewModels()
    private val todayViewModel: TodayViewModel by viewModels()
    private val bodyMainViewModel: BodySectionViewModel by viewModels()
    private val meditationViewModel: MeditationViewModel by viewModels()
    private val sleepViewModel: SleepViewModel by viewModels()

    /**
     * Assigned only inside setContent, so reading it before the first composition throws.
     */
    lateinit var navController: NavHostController

    /**
     * Starts with a default CurrentPlayingMusic and is collected in setContent as
     * observedPlayedMusic; any writer to this flow changes what the mini player shows.
     */
    val playerMusic = MutableStateFlow(CurrentPlayingMusic())

    /** Asks the store for its in-app review card. */
    fun launchReviewFlow() {
        // Asks for a review handle first and launches the card only when that request succeeds; a
        // failed request shows nothing and reports nothing.
        val manager = ReviewManagerFactory.create(this)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) manager.launchReviewFlow(this, task.result)
        }
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so the insets reach the layout through the
        // Scaffold's padding values.
        enableEdgeToEdge()
        // A link opened signed out goes through login first: without its address the nav graph opens no player for it,
        // and the splash routes the user as it routes any link (DeeplinkLaunchAction). Links on the dynamic-link domain
        // stay, for Firebase to resolve.
        if (!rootViewModel.isUserLoggedIn() && intent.data?.host != "share.app-site.example") intent.data = null
        // Values made with remember below survive recomposition but not recreation of the
        // activity, so after a rotation flags such as isVerificationBoxShow start again at false.
        setContent {
            // Recalculated on each configuration change, so the layout follows the current window
            // size.
            val windowSizeClass = calculateWindowSizeClass(this)
            // rememberNavController returns the same controller on every recomposition, so
            // reassigning the field keeps one instance while this composition lives.
            navController = rememberNavController()
            val drawerState = rememberDrawerState(DrawerValue.Closed)
            // A State that changes on each navigation; it keys the second effect below and feeds
            // the route checks in the UI.
            val currentBackStackEntry = navController.currentBackStackEntryAsState()
            val rootState = rootViewModel.homeScreenState.collectAsState()
            val scope = rememberCoroutineScope()
            val context = LocalContext.current
            val isCurrentlyPlayingLiveMusic = remember { mutableStateOf(false) }
            // These four states are built by the named calculations, which run once when this
            // composition first enters.
            val isFreezeStreakCalled = remember(calculation = FreezeStreakCalledState)
            val isAppActivityCalled = remember(calculation = AppActivityCalledState)
            val courseAdsParam = remember(calculation = CourseAdsParamState)
            val isProfileSaved = remember(calculation = ProfileSavedState)
            val isVerificationBoxShow = remember { mutableStateOf(false) }
            val observedPlayedMusic = playerMusic.collectAsState()

            // Keyed on Unit, so it runs once per composition; ProfileSavedCheck returns before the
            // live-music collector is started, and both are cancelled when the composition leaves.
            LaunchedEffect(Unit) {
                ProfileSavedCheck(isProfileSaved)
                LiveMusicCollector(isCurrentlyPlayingLiveMusic)()
            }
            // Each navigation cancels the previous run and starts checkBackStackRoute again with
            // the new entry, so route-based work follows the screen the user is on.
            LaunchedEffect(currentBackStackEntry.value) {
                checkBackStackRoute(
                    this@MainActivity, todayViewModel, currentBackStackEntry, isAppActivityCalled,
                    insightsViewModel, bodyMainViewModel, isFreezeStreakCalled
                )
            }
            // Restarts whenever the refresh flag's value changes. It also receives the
            // composition's scope, whose jobs, unlike this effect's, are not cancelled when the
            // key changes.
            LaunchedEffect(levelContext.shouldRefreshActivitiesData.value) {
                onCreate23(this@MainActivity, scope, bodyMainViewModel, insightsViewModel, todayViewModel, meditationViewModel)
            }

            LevelGameTheme {
                // LevelUiContent returns a composable lambda, which the trailing () invokes at
                // once inside the theme.
                LevelUiContent(
                    windowSizeClass, this, drawerState, currentBackStackEntry, drawerItems, rootState, scope, context,
                    insightsViewModel, todayViewModel, bodyMainViewModel, isCurrentlyPlayingLiveMusic, isFreezeStreakCalled,
                    meditationViewModel, sleepViewModel, courseAdsParam, observedPlayedMusic, isVerificationBoxShow
                )()
            }
        }
    }
}

/** The side drawer's entries; navigateToClickedDrawerItem acts on their titles. */
private val drawerItems = listOf(
    OtherConstants.SETTING_MY_ACCOUNT, OtherConstants.SETTING_MY_SUBSCRIPTION, OtherConstants.SETTING_NOTIFICATION,
    OtherConstants.SETTING_SHARE_WITH_FRIENDS, OtherConstants.SETTING_RATE_US, OtherConstants.SETTING_PRIVACY,
    OtherConstants.SETTING_TNC, OtherConstants.SETTING_LOGOUT,
).map { NavigationItem(title = it, iconId = R.drawable.ic_arrow_right) }


/** Pushes the signed-in user's subscription into the app's context whenever the user changes. */
internal suspend fun onCreateUserEffect(rootState: State<HomeScreenState>, activity: MainActivity) =
    MainActivityStateAccessors.mainActivitySubscriptionSync(rootState, activity)

/**
 * Returns a block shaped for LaunchedEffect that runs watchNetworkStatus; the caller's effect key
 * decides when that watcher is cancelled and started again.
 */
internal fun LevelUiLaunchedEffect(
    activity: MainActivity,
    state: State<NetworkConnectionManager.Status>,
    currentBackStackEntry: State<NavBackStackEntry?>,
): suspend CoroutineScope.() -> Unit = { watchNetworkStatus(activity, state, currentBackStackEntry) }

/** Routes (by part of their name) that work offline, where no no-internet dialog shows. */
internal val offlineAccessibleScreen = listOf("Downloads", "Offline")

/** The routes whose screens keep the mini player above their content. */
internal val screensToDisplayMiniPlayerOn: List<String?> = level.game.utils.screensToDisplayTabOn

/** The screen inside the drawer: the bottom tabs, the nav graph with the mini player, the verification and upsell sheets. */
@OptIn(ExperimentalFoundationApi::class)
internal fun LevelUiScreen(
    activity: MainActivity,
    levelTypography: Typography,
    drawerState: DrawerState,
    meditationViewModel: MeditationViewModel,
    sleepViewModel: SleepViewModel,
    bodyMainViewModel: BodySectionViewModel,
    insightsViewModel: PerformanceViewModel,
    todayViewModel: TodayViewModel,
    rootState: State<HomeScreenState>,
    isCurrentlyPlayingLiveMusic: MutableState<Boolean>,
    context: Context,
    state: State<NetworkConnectionManager.Status>,
    courseAdsParam: MutableState<String>,
    observedPlayedMusic: State<CurrentPlayingMusic?>,
    isVerificationBoxShow: MutableState<Boolean>,
    currentBackStackEntry: State<NavBackStackEntry?>,
    isFreezeStreakCalled: MutableState<Boolean>,
): @Composable () -> Unit = {
    val scope = rememberCoroutineScope()
    val playedMusic = remember { derivedStateOf { observedPlayedMusic.value ?: CurrentPlayingMusic() } }
    val currentDestination = currentBackStackEntry.value?.destination
    Scaffold(modifier = Modifier.semantics(properties = TestTagsSemantics), bottomBar = { NavBarContent(currentDestination, activity, levelTypography).Content() }) { paddingValues ->
        MainScaffoldContent(
            paddingValues, context, scope, activity, todayViewModel, bodyMainViewModel, sleepViewModel,
            insightsViewModel, meditationViewModel, state, drawerState, playedMusic, isCurrentlyPlayingLiveMusic,
            currentDestination, levelTypography, rootState, courseAdsParam,
        )
    }
    AnimatedVisibility(visible = rootState.value.showCollectEmailBox && currentDestination?.route?.contains("HomeScreen") == true) {
        // Remembered inside the AnimatedVisibility content, which leaves composition once its exit
        // finishes, so this height and the dp value beside it restart at zero each time the box
        // reappears.
        val columnHeightPx = remember { mutableFloatStateOf(0f) }
        // The box is composed only while showCollectEmailBox is true and the route contains
        // "HomeScreen"; on any other route it hides even though the flag stays set. The density
        // converts the measured pixel height into dp.
        VerificationBoxVisibility(
            activity, rootState, LocalDensity.current, columnHeightPx, remember { mutableStateOf(0.dp) },
            levelTypography, remember { BringIntoViewRequester() }, scope, context, isVerificationBoxShow,
        )
    }
    if (rootState.value.isUpsellBannerVisible) UpsellSheet(activity)
    if (rootState.value.isTaskSheetVisible) DailyQuestSheet(activity, rootState.value)
    if (rootState.value.isRecommendationSheetVisible) RecommendationSheet(activity, rootState.value)
}

/** The mini player of the music that plays, above the bottom tabs. */
@Composable
internal fun AnimatedVisibilityScope.MiniPlayerContent(
    paddingValues: PaddingValues,
    typography: Typography,
    currentPlayingMusic: State<CurrentPlayingMusic>,
    context: Context,
    activity: MainActivity,
    scope: CoroutineScope,
    isCurrentlyPlayingLiveMusic: MutableState<Boolean>,
) = BoxWithConstraints {
    // Inside BoxWithConstraints, this means the box scope, so the outer AnimatedVisibilityScope is
    // passed on explicitly as this@MiniPlayerContent.
    BottomPlayerContent(
        this, paddingValues, typography, currentPlayingMusic, activity, scope, context, isCurrentlyPlayingLiveMusic
    ).ComposeBottomPlayerContent(this@MiniPlayerContent)
}
