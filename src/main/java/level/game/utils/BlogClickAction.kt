package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class BlogClickAction(private val eventHelper: EventHelper,private val navController: NavHostController) : (String, String) -> Unit {
    override fun invoke(blogUrl: String, blogTitle: String) {
        eventHelper.buttonClickedEvent("Blog", "Today")
        eventHelper.pageVisitEvent("Blog", "Today")
        // The source parameter follows '?', or '&' when blogUrl already has a query string. For
        // example, "post" becomes "post?source=levelapp".
        navController.safeNavigate(Screens.WebViewScreen("$blogUrl${if ('?' in blogUrl) '&' else '?'}source=levelapp", blogTitle))
    }
}
