package level.game.utils

import androidx.navigation.NavDeepLinkDslBuilder

/**
 * Links matching this URI pattern open the destination this builder is attached to.
 */
internal val SingleMeditationDeepLinkBuilder: NavDeepLinkDslBuilder.() -> Unit = {
    uriPattern = "level://singlemeditationplayernav"
}
