/*
 * Holds a title string and an integer icon identifier.
 */
package level.game.utils

data class NavigationItem(
    val title: String,
    val iconId: Int
)
