/*
 * Routes a tap on a Today banner to its destination by matching the banner string against known
 * banner names. Most branches log a button-click and a page-visit event tagged Today and Whats
 * New, then navigate with safeNavigate. The checklist branch instead loads the task list if needed
 * and toggles the tasks sheet through the callbacks passed in.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.event.HomeScreenState
import level.game.feature_today.domain.BannerNames
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/**
 * Navigation and logging use the injected helpers, while the checklist branch relies on the two
 * callbacks and on the HomeScreenState object held since construction.
 */
internal class TodayBannerClickHandler(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val state: HomeScreenState,
    private val getTodaysTaskList: () -> Unit,
    private val toggleTasksSheetVisibility: () -> Unit,
) : (String) -> Unit {

    override fun invoke(banner: String) {
        // Branches are tested from top to bottom and only the first match runs, so a banner
        // containing several names goes to the earliest one. A banner that matches none does
        // nothing, because there is no else branch.
        when {
            // Matching is a case-insensitive substring test. For example, "Turn on notifications"
            // contains "notif", so it opens the notification screen, and banners containing "Oops"
            // go there too. Both tests are evaluated because the infix or does not short-circuit.
            banner.contains("Notif", true) or banner.contains("Oops", true) -> {
                eventHelper.buttonClickedEvent("Notifications Banner", "Today", "Whats New")
                eventHelper.pageVisitEvent("Notification", "Today", "Whats New")

                navController.safeNavigate(Screens.TurnOnNotifScreen)
            }

            banner.contains(BannerNames.GIFT_LEVEL.screen, true) -> {
                eventHelper.buttonClickedEvent("Gift Subscription", "Today", "Whats New")
                eventHelper.pageVisitEvent("Gift Subscription", "Today", "Whats New")

                navController.safeNavigate(Screens.GiftSubscriptionParent)
            }

            banner.contains(BannerNames.MEET_BRAINY.screen, true) -> {
                eventHelper.buttonClickedEvent("Widget", "Today", "Whats New")
                eventHelper.pageVisitEvent("Widget", "Today", "Whats New")

                navController.safeNavigate(Screens.WidgetInfoScreen)
            }

            banner.contains(BannerNames.REFER_AND_EARN.screen, true) -> {
                eventHelper.buttonClickedEvent("Refer and Win", "Today", "Whats New")
                eventHelper.pageVisitEvent("Referral Information", "Today", "Whats New")

                navController.safeNavigate(Screens.ReferralScreen())
            }

            banner.contains(BannerNames.HALL_OF_FAME.screen, true) -> {
                eventHelper.buttonClickedEvent("Hall Of Fame", "Today", "Whats New")
                eventHelper.pageVisitEvent("Hall Of Fame", "Today", "Whats New")

                navController.safeNavigate(Screens.HallOfFameParent)
            }

            banner.contains(BannerNames.WHY_USER.screen, true) -> {
                eventHelper.buttonClickedEvent("Whatsapp Community", "Today", "Whats New")
                eventHelper.pageVisitEvent("Whatsapp Community", "Today", "Whats New")

                navController.safeNavigate(Screens.WhatsappCommunityScreen)
            }

            banner.contains(BannerNames.PREMIUM_PUSH.screen, true) -> {
                // Honest Ad
                eventHelper.pageVisitEvent("Honest Ad Page", "Today", "Whats New")
                eventHelper.buttonClickedEvent("Button Honest Ad", "Today", "Whats New")

                navController.safeNavigate(Screens.HonestAdScreen)
            }

            banner.contains(BannerNames.HOW_TO.screen, true) -> {
                // App Intro Banner
                eventHelper.buttonClickedEvent("App Intro Banner", "Today", "Whats New")
                eventHelper.pageVisitEvent("App Intro", "Today", "Whats New")

                navController.safeNavigate(Screens.HowToUse)
            }

            banner.contains(BannerNames.CHECK_LIST.screen, true) -> {
                /** Check if the list to shown not loaded yet,
                 * if yes, load the list separately on demand
                 * else show the already loaded list presented in state**/

                if (state.todaysTaskList == null) getTodaysTaskList()

                // These events are logged whether or not the list had to be fetched. The sheet is
                // toggled afterwards rather than explicitly opened.
                eventHelper.buttonClickedEvent("Daily Quest Expanded", "Today", "Whats New")
                eventHelper.pageVisitEvent("Daily Quest Expanded", "Today", "Whats New")

                toggleTasksSheetVisibility()
            }
        }
    }
}
