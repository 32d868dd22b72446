package unnamed

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import level.game.feature_iap.data.IapBannerState
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData
import level.game.level_core.data.IapBannerData
import level.game.level_core.data.PremiumOfferResponse
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.level_core.ui.levelCompactTypography
import level.game.utils.InAppUpdateHelper

private val cardColor = Color(0xFF23262F)

/**
 * The Today tab: toolbar and search, the update prompt, the grace-period notice, the feed sections
 * in the order the server's structure gives, today's plan, what's new, trending, recommendations,
 * explore, the highlighted blog and the premium offer.
 */
@Composable
fun TodayScreen(
    navigateToActivity: (Boolean, ActivityResponse, String) -> Unit,
    inAppUpdateHelper: InAppUpdateHelper,
    updateProgress: Int,
    updateAvailable: Boolean,
    eventHelper: EventHelper,
    showFlexibleUpdate: Boolean,
    showForcedUpdate: Boolean,
    userData: User,
    openNavigationBar: () -> Unit,
    navigateToHistory: () -> Unit,
    goToPayments: () -> Unit,
    onUpdateLater: () -> Unit,
    goToSearch: () -> Unit,
    navigateToMind: () -> Unit,
    navigateToBody: () -> Unit,
    navigateToSleep: () -> Unit,
    navigateToMusic: () -> Unit,
    navigateToDiary: () -> Unit,
    navigateToInsights: () -> Unit,
    navigateToStreakLeaderboard: () -> Unit,
    navigateToXpShop: (String) -> Unit,
    navigateToJourney: () -> Unit,
    screenState: TodayScreenState,
    goToAffirmations: (Boolean, String) -> Unit,
    bottomPadding: Dp,
    isDrawerOpen: Boolean,
    closeDrawer: () -> Unit,
    streakFreezeAvailable: Boolean,
    isPersonalCoachAnimationCompleted: MutableState<Boolean>,
    onPersonalCoachAnimationCompleted: () -> Unit,
    userStreak: Int,
    onBannerSeen: (String) -> Unit,
    onBannerClick: (String) -> Unit,
    iapsList: List<IapBannerData>,
    navigateToIapDetails: (Boolean, Int, String) -> Unit,
    navigateToStarterKits: () -> Unit,
    navigateToBlogs: (String, String) -> Unit,
    onGracePeriodClose: () -> Unit,
    toggleRecommendationSheetVisibility: () -> Unit,
    todayRecommendations: List<ActivityResponse>,
    navigateToWidgetInfo: () -> Unit,
    onBlogShared: (HighlightedData?) -> Unit,
    onExploreItemVisited: (String) -> Unit,
    bannerState: PremiumOfferResponse?,
    navigateToPersonalCoach: () -> Unit,
) {
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val showJourneySnackbar = ShowJourneySnackbarAction {
        scope.launch { snackbarHostState.showSnackbar("Finish today's plan to open the next stage of your journey") }
    }
    val journeyBannerSize = remember { mutableStateOf(160.dp) }
    val iapStates = remember(iapsList) { iapsList.map { it.toBannerState() } }
    val updateLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {}
    BackHandler(enabled = isDrawerOpen, onBack = closeDrawer)
    LaunchedEffect(isPersonalCoachAnimationCompleted.value) {
        if (!isPersonalCoachAnimationCompleted.value) {
            delay(1500)
            onPersonalCoachAnimationCompleted()
        }
    }
    val recommendations = (screenState.recommendations + todayRecommendations).distinctBy { it.id }

    Box(Modifier.fillMaxSize().padding(bottom = bottomPadding)) {
        LazyColumn(Modifier.fillMaxSize()) {
            item {
                UiToolbarItem(
                    screenState, userData, 120.dp, typography, openNavigationBar, navigateToHistory, navigateToStreakLeaderboard,
                    userStreak.toString(), navigateToXpShop,
                ).invoke(this)
            }
            item { UiSearchBarItem(goToSearch, typography).invoke(this) }
            if (updateAvailable && (showFlexibleUpdate || showForcedUpdate)) item {
                TodayCard(if (showForcedUpdate) "An update is required" else "A new version is ready") {
                    if (updateProgress in 1..100) Text("Downloading: $updateProgress%", color = Color.White)
                    Row {
                        Button(onClick = {
                            eventHelper.buttonClickedEvent("Update", "Today")
                            inAppUpdateHelper.setUpdateInProgress(updateLauncher)
                        }) { Text("Update") }
                        if (!showForcedUpdate) TextButton(onClick = onUpdateLater) { Text("Later") }
                    }
                }
            }
            if ((screenState.isGracePeriod || screenState.isHoldPeriod) && !screenState.isGraceDialogShown) item {
                TodayCard(if (screenState.isGracePeriod) "Your last payment did not go through" else "Your premium is on hold") {
                    Text("Update your payment to keep premium.", color = Color.White)
                    Row {
                        Button(onClick = goToPayments) { Text("Fix payment") }
                        TextButton(onClick = onGracePeriodClose) { Text("Close") }
                    }
                }
            }
            screenState.todayScreenStructure.entries.forEach { section ->
                item(key = "section-${section.key}") {
                    val pagerState = rememberPagerState { section.value.size }
                    val iapToDisplay = iapStates.firstOrNull { !it.isPurchased && it.iapId != 0 } ?: iapStates.firstOrNull()
                    HorizontalPager(pagerState) { page ->
                        TodayScreenPagerContent(
                            section, iapToDisplay, levelContext, iapStates, screenState, typography, navigateToJourney, showJourneySnackbar,
                            goToPayments, 300f, 150f, navigateToIapDetails, navigateToStarterKits, journeyBannerSize, navigateToActivity,
                        ).invoke(this, page)
                    }
                }
            }
            item { PremiumBannerItem(screenState, goToPayments).invoke(this) }
            if (bannerState?.isUpsell == true) item {
                TodayCard("A special offer is waiting for you") { Button(onClick = goToPayments) { Text("See offer") } }
            }
            if (screenState.screenData.isNotEmpty()) item {
                TodayCard("Today's plan: ${screenState.activitiesDone.coerceAtLeast(0)} of ${screenState.totalActivities} done") {
                    screenState.screenData.forEach { activity ->
                        Text(
                            activity.name ?: "", color = Color.White,
                            modifier = Modifier.fillMaxWidth().clickable { navigateToActivity(false, activity, "Today's Plan") }.padding(vertical = 6.dp),
                        )
                    }
                }
            }
            screenState.todayItems?.data?.takeIf { it.isNotEmpty() }?.let { banners ->
                item { SectionTitle("What's new") }
                item {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp), contentPadding = PaddingValues(horizontal = 16.dp)) {
                        items(banners.size) { index ->
                            val banner = banners[index]
                            Text(
                                banner.bannerName + if (banner.isSeen) "" else " •", color = Color.White,
                                modifier = Modifier.background(cardColor, RoundedCornerShape(12.dp)).clickable {
                                    onBannerSeen(banner.bannerName)
                                    onBannerClick(banner.bannerName)
                                }.padding(16.dp),
                            )
                        }
                    }
                }
            }
            screenState.trendingActivities.trending.takeIf { it.isNotEmpty() }?.let { trending ->
                item { SectionTitle("Trending") }
                item {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp), contentPadding = PaddingValues(horizontal = 16.dp)) {
                        items(trending.size) { index ->
                            TrendingItemContent(trending, navigateToActivity, 180.dp, 140.dp, typography).invoke(this, index)
                        }
                    }
                }
            }
            item {
                SectionTitle("Recommended for you")
                val onRecommendation = RecommendationClickAction(navigateToActivity)
                recommendations.forEach { activity ->
                    Text(
                        activity.name ?: "", color = Color.White,
                        modifier = Modifier.fillMaxWidth().clickable { onRecommendation(activity) }.padding(horizontal = 16.dp, vertical = 6.dp),
                    )
                }
                TextButton(onClick = toggleRecommendationSheetVisibility) { Text("Choose what you like") }
            }
            item {
                SectionTitle("Explore")
                val tabs = listOf(
                    "Mind" to navigateToMind, "Body" to navigateToBody, "Sleep" to navigateToSleep, "Music" to navigateToMusic,
                    "Diary" to navigateToDiary, "Insights" to navigateToInsights, "Affirmations" to GoToAffirmationsAction(goToAffirmations),
                )
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), contentPadding = PaddingValues(horizontal = 16.dp)) {
                    items(tabs.size) { index -> Button(onClick = tabs[index].second) { Text(tabs[index].first) } }
                    items(screenState.exploreItems.size) { index ->
                        val screen = screenState.exploreItems[index].screen
                        Button(onClick = {
                            onExploreItemVisited(screen)
                            onBannerClick(screen)
                        }) { Text(screen) }
                    }
                }
            }
            screenState.todayHighlightedSection?.data?.firstOrNull()?.let { blog ->
                item {
                    TodayCard(blog.blogTitle) {
                        Text(blog.blogDescription, color = Color.White)
                        Row {
                            Button(onClick = NavigateToBlogsAction(navigateToBlogs, screenState)) { Text("Read") }
                            TextButton(onClick = ShareBlogAction(screenState, eventHelper, onBlogShared)) { Text("Share") }
                        }
                    }
                }
            }
            item {
                TodayCard(if (isPersonalCoachAnimationCompleted.value) "Your personal coach" else "Meet your personal coach") {
                    Button(onClick = navigateToPersonalCoach) { Text("Ask a question") }
                }
            }
            item {
                TodayCard(if (streakFreezeAvailable) "A streak freeze is ready for you" else "Keep your streak on your home screen") {
                    TextButton(onClick = navigateToWidgetInfo) { Text("Add the widget") }
                }
            }
        }
        SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter)) { data -> SnackbarPopupContent(snackbarHostState).invoke(data) }
    }
}

@Composable
private fun SectionTitle(title: String) {
    Text(title, color = Color.White, modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 8.dp))
}

@Composable
private fun TodayCard(title: String, content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).background(cardColor, RoundedCornerShape(16.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, color = Color.White)
        content()
    }
}

private fun parseColor(hex: String, fallback: Color): Color =
    runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrDefault(fallback)

/** A course banner from the IAP list as the pager's banner item shows it. */
internal fun IapBannerData.toBannerState() = IapBannerState(
    bannerUrl = bannerUrl, bannerColor = parseColor(bannerColor, cardColor), bannerTextColor = parseColor(textColor, Color.White),
    isPurchased = isPurchased, iapId = id, priceWithCurrency = "", bannerTitle = title, bannerDescription = description,
    buttonText = buttonText, userCompleted = userDone, totalActivities = totalActivities, shortDescription = shortDescription ?: "",
    category = category,
)

/** The toolbar: menu, the user's name, streak (to the leaderboard), coins (to the shop) and history. */
@Composable
internal fun TodayScreenToolbar(
    userDeviceType: String,
    userData: User?,
    headerImageHeight: Dp,
    typography: Typography,
    openNavigationBar: () -> Unit,
    navigateToHistory: () -> Unit,
    navigateToStreakLeaderboard: () -> Unit,
    userStreak: String,
    navigateToXpShop: (String) -> Unit,
) {
    Column(Modifier.fillMaxWidth().height(headerImageHeight).padding(16.dp), verticalArrangement = Arrangement.SpaceBetween) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = openNavigationBar) { Text("Menu") }
            Text("Hi ${userData?.name ?: ""}", style = typography.titleMedium, color = Color.White, modifier = Modifier.weight(1f))
            TextButton(onClick = navigateToHistory) { Text("History") }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = navigateToStreakLeaderboard) { Text("Streak $userStreak") }
            TextButton(onClick = { navigateToXpShop("Today") }) { Text("Coins ${userData?.coins ?: "0"}") }
        }
    }
}

@Composable
internal fun PremiumBanner(actualPrice: String, offerPrice: String, onPremiumClick: () -> Unit, planDuration: String, offPercentage: Int) {
    TodayCard("$offPercentage% off the $planDuration") {
        Text("$offerPrice instead of $actualPrice", color = Color.White)
        Button(onClick = onPremiumClick) { Text("Go premium") }
    }
}

@Composable
internal fun SnackbarPopupBody(snackbarData: SnackbarData, snackbarHostState: SnackbarHostState) {
    Snackbar(
        action = { TextButton(onClick = { snackbarHostState.currentSnackbarData?.dismiss() }) { Text("OK") } },
        modifier = Modifier.padding(16.dp),
    ) { Text(snackbarData.visuals.message) }
}

/** The journey card: open the journey, or (before it is unlocked) say how to get there. */
@Composable
internal fun JourneyBanner(
    journeyStarted: Boolean,
    journeyId: Int,
    journeyBannerSize: Dp,
    activitiesDone: Int,
    comeFromTrial: Boolean,
    screenState: TodayScreenState,
    typography: Typography,
    navigateToJourney: () -> Unit,
    navigateToPremiumPage: () -> Unit,
    showJourneySnackbar: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.height(journeyBannerSize).padding(16.dp).background(cardColor, RoundedCornerShape(16.dp)).padding(16.dp)) {
        Text(screenState.journeyTitle?.takeIf { it.isNotEmpty() } ?: "Your journey", style = typography.titleMedium, color = Color.White)
        Row {
            Button(onClick = { if (journeyStarted || screenState.isJourneyUnlocked) navigateToJourney() else showJourneySnackbar() }) {
                Text(if (journeyStarted) "Continue" else "Start")
            }
            if (comeFromTrial) TextButton(onClick = navigateToPremiumPage) { Text("Go premium") }
        }
    }
}

@Composable
internal fun BeginnersCourseBanner(
    typography: Typography,
    courseId: String,
    courseTitle: String,
    courseImage: String,
    journeyBannerSize: Dp,
    navigateToCoursePage: (String) -> Unit,
    coachName: String,
    courseDuration: Int,
    courseXp: Int,
) {
    Column(Modifier.width(300.dp).height(journeyBannerSize).padding(16.dp).background(cardColor, RoundedCornerShape(16.dp)).padding(16.dp)) {
        Text(courseTitle, style = typography.titleMedium, color = Color.White)
        Text("$coachName · ${courseDuration / 60} min · $courseXp XP", color = Color.White)
        Button(onClick = { navigateToCoursePage(courseId) }) { Text("Open") }
    }
}
