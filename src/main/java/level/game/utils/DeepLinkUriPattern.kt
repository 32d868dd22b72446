/*
 * Sets the deep-link URI pattern on a navigation deep-link builder; the seven braced segments
 * become path arguments.
 */
package level.game.utils

import androidx.navigation.NavDeepLinkDslBuilder

internal object DeepLinkUriPattern : Function1<NavDeepLinkDslBuilder, Unit> {
	override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
			navDeepLink.uriPattern = "level://seriesmeditationplayernav/{seriesId}/{activityToPlayId}/{isFromDeeplink}/{isFromNotification}/{imFrom}/{subSection}/{shouldScroll}"
	}
}
