package level.game.utils

import androidx.navigation.NavDeepLinkDslBuilder

/**
 * Links matching this URI pattern open the destination this builder is attached to; the link names the
 * meditation to play (level://singlemeditationplayernav?activityId=7), which the player reads from its route.
 */
internal val SingleMeditationDeepLinkBuilder: NavDeepLinkDslBuilder.() -> Unit = {
    uriPattern = "level://singlemeditationplayernav?activityId={activityId}"
}
