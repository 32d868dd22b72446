/*
 * Configures a navigation deep link by setting its URI pattern, for any place that expects a
 * deep-link builder lambda.
 */
package level.game.utils

import androidx.navigation.NavDeepLinkDslBuilder

object MusicPlayerDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLinkDslBuilder: NavDeepLinkDslBuilder) {
          navDeepLinkDslBuilder.uriPattern = "level://musicplayer"
      }
  }
