/*
 * Bottom navigation tabs, each pairing a route, an icon drawable and a display name.
 */
package level.game.navigation

import level.game.level_core.constants.Screens
import level.game.level_resources.R

enum class BottomNavTabs(
    val route: String,
    val iconId: Int,
    val screenName: String,
) {
    MIND("Mind", R.drawable.bottom_nav_mind, "Meditation"),
    SLEEP("SleepMainScreen", R.drawable.bottom_nav_sleep, "Sleep"),
    /**
     * The route comes from the HomeScreen class's simple name, so renaming that class changes it.
     */
    TODAY(Screens.HomeScreen()::class.java.simpleName, R.drawable.bottom_nav_today, "Today"),
    BODY("BodyMainScreen", R.drawable.bottom_nav_body, "Body"),
    INSIGHTS("Insights", R.drawable.bottom_nav_insights, "Insights"),
}
