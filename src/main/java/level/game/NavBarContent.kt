/*
 * Draws the bottom navigation bar, which fades in only while the current route contains one of the
 * entries in screensToDisplayTabOn, with one item for each BottomNavTabs entry. A tab counts as
 * selected when any destination in the current destination's hierarchy has a route containing that
 * tab's route, and that flag drives the animated icon and label colors. A click first maps the
 * current route to a previous-tab name, then may log a page visit through the activity's
 * eventHelper, and then navigates with safeNavigate using a builder object for that tab. The class
 * keeps no state of its own, so every value is recomputed from its constructor inputs on each
 * recomposition.
 */
package level.game

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBackground
import level.game.navigation.BottomNavTabs
import level.game.utils.screensToDisplayTabOn

/**
 * The destination is read on each recomposition, so the caller must pass the current back stack
 * destination for visibility and selection to follow navigation; a null destination hides the bar
 * and selects no tab.
 */
class NavBarContent(
    private val currentDestination: NavDestination?,
    private val activity: MainActivity,
    private val typography: Typography,
) {

    @Composable
    fun Content() {
        // Uses substring matching, so any route with extra text around a listed name still shows
        // the bar, while a null route gives false.
        val isVisible = screensToDisplayTabOn.any {
            currentDestination?.route?.contains(it) == true
        }

        // Fades in over 100 ms but fades out with the default spec.
        AnimatedVisibility(
            visible = isVisible,
            enter = fadeIn(animationSpec = tween(100)),
            exit = fadeOut()
        ) {
            // The background modifier and containerColor both use darkBackground, so the
            // horizontal padding area matches the bar's color.
            NavigationBar(
                modifier = Modifier
                    .background(darkBackground)
                    .padding(horizontal = 10.dp),
                containerColor = darkBackground
            ) {
                BottomNavTabs.entries.forEach { tabs ->
                    val selected = currentDestination?.hierarchy?.any {
                        // Walking the hierarchy lets a nested destination select the tab whose
                        // route is contained in any of its parent graphs' routes, not only in its
                        // own route.
                        it.route?.contains(tabs.route) == true
                    } == true
                    // The color transition uses the default animation spec whenever the selected
                    // flag flips.
                    val color = animateColorAsState(
                        targetValue = when {
                            selected -> contentColor
                            else -> Color(0xFFB4B4B4)
                        },
                        label = "animate_the_color_of_the_icon_based_on_the_selection_of_the_tab"
                    )
                    val labelColor = animateColorAsState(
                        targetValue = when {
                            selected -> Color.White
                            else -> Color(0xFF9A9A9A)
                        },
                        label = "animate_the_color_of_the_text_based_on_the_selection_of_the_tab"
                    )
                    NavigationBarItem(
                        selected = selected,
                        onClick = {

                            var previousTabName = ""
                            when (currentDestination?.route) {
                                "Mind" -> previousTabName = "Mind"
                                // These cases use exact equality, unlike the contains checks
                                // above, so a route that matches none of them exactly, including
                                // one with extra text appended, leaves previousTabName empty. The
                                // home route is compared by the simple class name of
                                // Screens.HomeScreen.
                                Screens.HomeScreen::class.java.simpleName -> {
                                    previousTabName = "Today"
                                }

                                "SleepMainScreen" -> previousTabName = "Sleep"
                                "BodyMainScreen" -> previousTabName = "Body"
                                "Insights" -> previousTabName = "Leagues"
                            }
                            when (tabs.route) {
                                "Mind" -> {
                                    // When Mind is already the current tab, nothing happens, with
                                    // no event and no navigation. The Body branch below has no
                                    // such check, logs nothing here and always navigates, passing
                                    // previousTabName to SafeNavigateBody.
                                    if (previousTabName != "Mind") {
                                        activity.eventHelper.pageVisitEvent("Mind", previousTabName)
                                        activity.navController.safeNavigate(
                                            Screens.MindMainScreen,
                                            builder = SafeNavigateMind(
                                                previousTabName,
                                                activity,
                                                currentDestination
                                            )
                                        )
                                    }
                                }

                                "BodyMainScreen" -> activity.navController.safeNavigate(
                                    Screens.BodyParent,
                                    builder = SafeNavigateBody(
                                        previousTabName,
                                        activity,
                                        currentDestination
                                    )
                                )

                                "SleepMainScreen" -> {
                                    // Sleep, Leagues and Today only log when the previous tab
                                    // differs, but they navigate on every tap.
                                    if (previousTabName != "Sleep") {
                                        activity.eventHelper.pageVisitEvent("Sleep", previousTabName)
                                    }
                                    // SafeNavigateDestinationA gets only the current destination,
                                    // not the previous-tab name.
                                    activity.navController.safeNavigate(
                                        Screens.SleepParent,
                                        builder = SafeNavigateDestinationA(currentDestination)
                                    )
                                }

                                "Insights" -> {
                                    // The Insights tab is reported under the name "Leagues",
                                    // matching the mapping from the "Insights" route above.
                                    if (previousTabName != "Leagues") {
                                        activity.eventHelper.pageVisitEvent("Leagues", previousTabName)
                                    }
                                    // Navigates to InsightsParent with false as its argument on
                                    // every tap.
                                    activity.navController.safeNavigate(
                                        Screens.InsightsParent(false),
                                        builder = SafeNavigateDestinationB(currentDestination)
                                    )
                                }

                                // This case matches a tab whose route equals the HomeScreen
                                // class's simple name, the same key used when mapping the current
                                // route to "Today".
                                Screens.HomeScreen::class.java.simpleName -> {
                                    if (previousTabName != "Today") {
                                        activity.eventHelper.pageVisitEvent("Today", previousTabName)
                                    }
                                    // A new HomeScreen instance is built with default arguments
                                    // for each tap.
                                    activity.navController.safeNavigate(
                                        Screens.HomeScreen(),
                                        builder = SafeNavigateDestinationC(currentDestination)
                                    )
                                }
                            }
                        },
                        icon = {
                            Icon(
                                painter = painterResource(id = tabs.iconId),
                                contentDescription = null,
                                modifier = Modifier.size(25.dp),
                                tint = color.value
                            )
                        },
                        label = {
                            Text(
                                text = tabs.screenName,
                                modifier = Modifier
                                    .padding(top = 5.dp)
                                    .basicMarquee(iterations = Int.MAX_VALUE),
                                color = labelColor.value,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = typography.bodySmall
                            )
                        },
                    )
                }
            }
        }
    }


}
