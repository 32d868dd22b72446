/*
 * Draws the web view destination for a back-stack entry. It decodes the entry's route arguments
 * into Screens.WebViewScreen, reads the URL and title from the result, and passes both to
 * WebViewScreen. It also passes a back action built on the same navController and the shared
 * eventHelper.
 */
package level.game.utils

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.screens.WebViewScreen

class WebViewDestination(
        private val eventHelper: EventHelper,
        private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
            animatedScope: AnimatedContentScope,
            entry: NavBackStackEntry
    ) {
        // With no arguments, an empty Bundle is decoded instead, and the destination's declared
        // argument types tell the serializer how to read each value.
        val map = entry.arguments ?: Bundle()
        val param = Screens.WebViewScreen.serializer().decodeArguments(
            map,
            entry.destination.arguments.mapValues { it.value.type }
        )
        // A missing URL becomes an empty string, so WebViewScreen gets a non-null address.
        val webViewUrl = param.webViewUrl ?: ""
        val titleArguments = entry.arguments ?: Bundle()
        val titleParam = Screens.WebViewScreen.serializer().decodeArguments(
            titleArguments,
            entry.destination.arguments.mapValues { it.value.type }
        )
        // A missing title likewise becomes an empty string before it is passed as labelRes.
        val webViewTitle = titleParam.title ?: ""
        val action = WebViewBackAction(navController)

        WebViewScreen(
            eventHelper = eventHelper,
            navController = navController,
            webAddress = webViewUrl,
            labelRes = webViewTitle,
            action = action
        )
    }
}
