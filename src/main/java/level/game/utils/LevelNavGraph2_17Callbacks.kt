/*
 * Holds the Today screen's callbacks as small function-typed classes, each taking its dependencies
 * in the constructor and doing its work in invoke. Most log a button click through eventHelper,
 * with Today or a caller-given source, and then navigate with safeNavigate. A few only navigate,
 * and two delegate to TodayViewModel. None keeps any state between calls beyond what it was built
 * with.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate

// The Today screen's callbacks that LevelNavGraph2_17 hands to TodayScreen, in its order.

/** Opens a feed card's activity; a card the server marks locked sends a free user to payment. */
internal class LevelNavGraph2_17_5(private val eventHelper: EventHelper, private val navController: NavHostController) :
    (Boolean, ActivityResponse, String) -> Unit {
    /**
     * Called as (isSingleItem, activity, section); section is used both as the event's sub-section
     * and as the details' subSection.
     */
    override fun invoke(isSingleItem: Boolean, activity: ActivityResponse, section: String) {
        // The click is logged under the activity's name, or under "Activity" when it has none,
        // before navigating.
        eventHelper.buttonClickedEvent(activity.name ?: "Activity", "Today", section)
        // isCurrentUserPremium is true unless isLocked is exactly true, so a null isLocked counts
        // as unlocked.
        navigateToActivityDetails(
            eventHelper = eventHelper, imFrom = "Today", subSection = section, navController = navController, activityResponse = activity,
            isSingleItemFromSeries = isSingleItem, isCurrentUserPremium = activity.isLocked != true,
        )
    }
}

internal class LevelNavGraph2_17_6(private val eventHelper: EventHelper, private val openNavigationBar: () -> Unit) : () -> Unit {
    override fun invoke() {
        // The click is logged before the drawer opens.
        eventHelper.buttonClickedEvent("Menu", "Today")
        openNavigationBar()
    }
}

internal class LevelNavGraph2_17_7(private val eventHelper: EventHelper, private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("History", "Today")
        navController.safeNavigate(Screens.HistoryScreen)
    }
}

/** The premium banner: a trial user goes to the plans as one. */
internal class LevelNavGraph2_17_8(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Premium Banner", "Today")
        // The first PaymentParent argument is true only when the status equals TRIAL; every other
        // status passes false.
        navController.safeNavigate(Screens.PaymentParent(levelContext.userPremiumStatus.value == LevelUserType.TRIAL, "Today"))
    }
}

/** "Later" on the flexible update prompt: nothing to do until the next check. */
internal class LevelNavGraph2_17_9 : () -> Unit {
    override fun invoke() {}
}

internal class LevelNavGraph2_17_17(private val eventHelper: EventHelper, private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Streak", "Today")
        navController.safeNavigate(Screens.StreakLeaderboardScreen())
    }
}

internal class LevelNavGraph2_17_18(private val eventHelper: EventHelper, private val navController: NavHostController) : (String) -> Unit {
    override fun invoke(imFrom: String) {
        // The caller's imFrom is used both as the event source and as the shop's route argument.
        eventHelper.buttonClickedEvent("LSM Shop", imFrom)
        navController.safeNavigate(Screens.XpShop(imFrom))
    }
}

internal class LevelNavGraph2_17_19(private val eventHelper: EventHelper, private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Journey", "Today")
        navController.safeNavigate(Screens.JourneyScreen())
    }
}

internal class LevelNavGraph2_17_20(private val eventHelper: EventHelper, private val navController: NavHostController) : (Boolean, String) -> Unit {
    override fun invoke(goToScratchScreen: Boolean, imFrom: String) {
        eventHelper.buttonClickedEvent("Affirmations", imFrom)
        // goToScratchScreen goes into the route unchanged, while imFrom is used only for the
        // event.
        navController.safeNavigate(Screens.AffirmationParent(goToScratchScreen))
    }
}

internal class LevelNavGraph2_17_21(private val todayViewModel: TodayViewModel) : () -> Unit {
    /**
     * Delegates to the view model without logging an event.
     */
    override fun invoke() = todayViewModel.onPersonalCoachAnimationCompleted()
}

/** A course banner: one bought opens as purchased. The course the website sold is in the screen's state. */
internal class LevelNavGraph2_17_24(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val viewState: State<TodayScreenState>,
) : (Boolean, Int, String) -> Unit {
    override fun invoke(isPurchased: Boolean, iapId: Int, title: String) {
        eventHelper.buttonClickedEvent(title, "Today", "Courses")
        // Either condition opens the purchased view. For example, isPurchased false with
        // websitePurchasedIapId 12 and iapId 12 still opens PurchasedIapDetails("12"), while iapId
        // 7 with the same state opens IapDetails("7").
        if (isPurchased || viewState.value.websitePurchasedIapId == iapId) {
            navController.safeNavigate(Screens.PurchasedIapDetails(iapId.toString()))
        } else {
            navController.safeNavigate(Screens.IapDetails(iapId.toString()))
        }
    }
}

internal class LevelNavGraph2_17_25(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        // Navigates without logging a click, unlike most callbacks here.
        navController.safeNavigate(Screens.StarterKitsScreen(imFrom = "Today"))
    }
}

internal class LevelNavGraph2_17_26(private val eventHelper: EventHelper, private val navController: NavHostController) : (String, String) -> Unit {
    override fun invoke(url: String, title: String) {
        eventHelper.buttonClickedEvent("Blog", "Today")
        // The caller's url and title go straight into the web view route.
        navController.safeNavigate(Screens.WebViewScreen(url, title))
    }
}

internal class LevelNavGraph2_17_28(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(Screens.WidgetInfoScreen)
    }
}

internal class LevelNavGraph2_17_29(private val eventHelper: EventHelper, private val todayViewModel: TodayViewModel) : (HighlightedData?) -> Unit {
    override fun invoke(blog: HighlightedData?) {
        // A null blog returns before anything is logged or shared.
        blog ?: return
        eventHelper.buttonClickedEvent("Share Blog", "Today")
        todayViewModel.shareBlog(blog)
    }
}

internal class LevelNavGraph2_17_31(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        // Navigates without logging a click.
        navController.safeNavigate(Screens.PersonalCoachScreen)
    }
}
