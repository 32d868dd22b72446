/*
 * A settings entry: a title, which click handlers receive, and an icon id.
 */
package level.game.feature_settings.ui

data class NavigationItem(
    val title: String,
    val iconId: Int
)
