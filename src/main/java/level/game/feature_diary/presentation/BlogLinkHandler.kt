/*
 * Records a blog button click and a page visit, then opens the blog in the in-app web view with a
 * source query parameter added to the link.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class BlogLinkHandler(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) {
    operator fun invoke(blogUrl: String, blogTitle: String) {
        eventHelper.buttonClickedEvent(
            "Blog",
            "Diary"
        )
        eventHelper.pageVisitEvent(
            "Blog",
            "Diary"
        )
        // The separator depends on whether a query already exists: a.com/p?id=1 becomes
        // a.com/p?id=1&source=levelapp, while a.com/p becomes a.com/p?source=levelapp.
        navController.safeNavigate(Screens.WebViewScreen("$blogUrl${if ('?' in blogUrl) '&' else '?'}source=levelapp", blogTitle))
    }
}
