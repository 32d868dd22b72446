/*
 * Opens a blog article in the in-app web view, after logging a button click and then a page visit,
 * both under "Blog" and "Mind".
 */
package level.game.feature_sleep

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class BlogNavigator(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : (String, String) -> Unit {
    override fun invoke(blogUrl: String, blogTitle: String) {
        eventHelper.buttonClickedEvent("Blog", "Mind")
        eventHelper.pageVisitEvent("Blog", "Mind")
        // Adds source=levelapp to the URL, using '&' when the URL already contains a '?' and '?'
        // otherwise. For example, "a/b" becomes "a/b?source=levelapp" and "a/b?x=1" becomes
        // "a/b?x=1&source=levelapp".
        navController.safeNavigate(
            Screens.WebViewScreen("$blogUrl${if ('?' in blogUrl) '&' else '?'}source=levelapp", blogTitle),
        )
    }
}
