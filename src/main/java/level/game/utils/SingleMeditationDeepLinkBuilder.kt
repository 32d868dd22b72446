package level.game.utils

import androidx.navigation.NavDeepLinkDslBuilder

/**
 * Links matching this URI pattern open the destination this builder is attached to.
 */
private val SingleMeditationDeepLinkBuilder: NavDeepLinkDslBuilder.() -> Unit = {
    uriPattern = "level://singlemeditationplayernav"
}
