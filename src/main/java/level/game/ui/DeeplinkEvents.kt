package level.game.ui

import android.net.Uri

/** Events for navigating by deeplink. */
sealed interface DeeplinkEvents {
    /**
     * Carries no Uri, standing for having no deeplink to follow.
     */
    data object None : DeeplinkEvents
    data class NavigateWithDeeplink(val deeplink: Uri) : DeeplinkEvents
}
