package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/**
 * The source parameter is appended after '?', or after '&' when blogUrl already has a query
 * string.
 */
fun blogClick(
    eventHelper: EventHelper,
    navHostController: NavHostController
) = { blogUrl: String, blogTitle: String ->
    // on Blog Click

    eventHelper.buttonClickedEvent("Blog", "Body")
    eventHelper.pageVisitEvent("Blog", "Body")
    navHostController.safeNavigate(
        Screens.WebViewScreen(
            webViewUrl = "$blogUrl${if ('?' in blogUrl) '&' else '?'}source=levelapp",
            title = blogTitle
        )
    )
}
