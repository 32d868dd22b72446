package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/**
 * The source parameter is appended after '?', so a blogUrl that already has a query string ends up
 * with two '?'.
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
            webViewUrl = "$blogUrl?source=levelapp",
            title = blogTitle
        )
    )
}
