/*
 * Draws one page of the Today screen's horizontal pager by looking up that page's entry in
 * renderedData's list and branching on its render string to show a purchase banner, the journey
 * card or the beginners course banner. The class is typed as a composable taking a PagerScope and
 * a page index, so a pager can call it directly as its page content. Screen state, premium status
 * and the journey banner size are read during composition, so changes to them recompose the page.
 * Clicks are handed to the injected navigation lambdas and are not handled here.
 */
package unnamed

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import level.game.feature_iap.data.IapBannerState
import level.game.feature_iap.presentation.IapShortBannerItem
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.domain.ActivityResponse
import level.game.level_dynamic_rendering.data.DynamicRenderedData

/** Page content of the Today screen's horizontal pager, chosen by the page's render type. */
internal class TodayScreenPagerContent(
    private val renderedData: Map.Entry<Int, List<DynamicRenderedData>>,
    private val iapToDisplay: IapBannerState?,
    private val levelContext: LevelContext,
    private val iapList: List<IapBannerState>,
    private val screenState: TodayScreenState,
    private val typography: Typography,
    private val navigateToJourney: () -> Unit,
    private val showJourneySnackbar: () -> Unit,
    private val goToPayments: () -> Unit,
    private val iapBoxWidth: Float,
    private val iapBoxHeight: Float,
    private val navigateToIapDetails: (Boolean, Int, String) -> Unit,
    private val navigateToStarterKits: () -> Unit,
    private val journeyBannerSizeState: MutableState<Dp>,
    private val navigateToActivity: (Boolean, ActivityResponse, String) -> Unit,
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        // The page index is used directly as a list index, so the pager's page count must not
        // exceed this list's size, or the lookup throws.
        val render = renderedData.value[page].render
        // Any render string other than the three handled ones falls to the empty else branch and
        // leaves the page blank.
        when(render) {
            "iap_section"-> {
                // Page 0 shows the chosen banner whatever the user's premium status. Any later
                // iap_section page shows a banner only for free users, and then only the first
                // entry whose iapId is 0. For example, a premium user on page 2 with this render
                // type gets an empty page.
                if(page == 0) {
                    // A null iapToDisplay draws nothing, not even the leading spacer.
                    iapToDisplay?.let { iapBannerData ->
                        SpacerWidth20()
                        // A new click handler is built from this banner and both navigation
                        // callbacks on each composition, then passed unchanged as the banner's
                        // onClick.
                        var onClick = IapBannerClick(iapBannerData, navigateToIapDetails, navigateToStarterKits)
                        // Width and height arrive as raw floats and are wrapped in Dp here, so
                        // they are read as density-independent units.
                        IapShortBannerItem(
                            iapBoxWidth = Dp(iapBoxWidth),
                            title = iapBannerData.bannerTitle,
                            bannerUrl = iapBannerData.bannerUrl,
                            bannerColor = iapBannerData.bannerColor,
                            bannerTextColor = iapBannerData.bannerTextColor,
                            onClick = (onClick),
                            height = Dp(iapBoxHeight),
                            shortDescription = iapBannerData.shortDescription,
                            price = iapBannerData.priceWithCurrency,
                            iapId = iapBannerData.iapId,
                            buttonText = iapBannerData.buttonText,
                            userCompleted = iapBannerData.userCompleted,
                            totalActivities = iapBannerData.totalActivities,
                            isPurchased = iapBannerData.isPurchased
                        )
                    }
                } else if(levelContext.userPremiumStatus.value==LevelUserType.FREE){
                    // Free users get the starter kit banner (the one without an IAP id)
                    iapList.firstOrNull { iath -> iath.iapId==0 }?.let { iapBannerData ->
                        SpacerWidth20()
                        var onClick = IapBannerClick(iapBannerData, navigateToIapDetails, navigateToStarterKits)
                        // Unlike the page 0 banner, progress and purchase fields are fixed here (0
                        // of 10 done, not purchased) rather than taken from the banner data.
                        IapShortBannerItem(
                            iapBoxWidth = Dp(iapBoxWidth),
                            title = iapBannerData.bannerTitle,
                            bannerUrl = iapBannerData.bannerUrl,
                            bannerColor = iapBannerData.bannerColor,
                            bannerTextColor = iapBannerData.bannerTextColor,
                            onClick = onClick,
                            height = Dp(iapBoxHeight),
                            shortDescription = iapBannerData.shortDescription,
                            price = iapBannerData.priceWithCurrency,
                            iapId = iapBannerData.iapId,
                            buttonText = iapBannerData.buttonText,
                            userCompleted = 0,
                            totalActivities = 10,
                            isPurchased = false
                        )
                    }
                }
            }
            "journey_card" -> {
                // Reading journeyBannerSizeState.value here subscribes this page to that state, so
                // a size change recomposes the banner. comeFromTrial is always false on this
                // screen. The premium and snackbar lambdas just call the injected callbacks.
                JourneyBanner(
                    journeyStarted = screenState.journeyStarted,
                    journeyId = screenState.journeyId,
                    journeyBannerSize = journeyBannerSizeState.value,
                    activitiesDone = screenState.activitiesDone,
                    comeFromTrial = false,
                    screenState = screenState,
                    typography = typography,
                    navigateToJourney = navigateToJourney,
                    navigateToPremiumPage = { goToPayments() },
                    showJourneySnackbar = { showJourneySnackbar() },
                    modifier = Modifier.width(levelContext.screenWidth)
                )

            }

            "beginners_course" -> {
                // No page is drawn without a beginners course. Null name, thumbnail and coach fall
                // back to empty strings, and null duration and XP fall back to 0. The course
                // callback turns its argument into an Int id with toInt, builds an
                // ActivityResponse with type 2, and labels the navigation "Beginners Course".
                screenState.beginnersCourse?.let { beginnerCourse ->
                    BeginnersCourseBanner(
                        typography = typography,
                        courseId = beginnerCourse.courseId.toString(),
                        courseTitle = beginnerCourse.courseName?:"",
                        courseImage = beginnerCourse.courseThumbnail?:"",
                        journeyBannerSize = journeyBannerSizeState.value,
                        navigateToCoursePage = { index -> navigateToActivity(false, ActivityResponse(type=2,id=index.toInt()), "Beginners Course") },
                        coachName = beginnerCourse.coachName?:"",
                        courseDuration = (beginnerCourse.timeInSeconds?:0).toInt(),
                        courseXp = (beginnerCourse.xp?:0).toInt()

                    )
                }
            }

            else -> {}
        }
    }
}
