/*
 * Handles an incoming deep link. It flags the app as opened by deeplink, refreshes coach
 * notification data, adjusts orientation and resets any in-progress audio before the root view
 * model analyses the link.
 */
package level.game

import level.game.feature_media_player.common.LevelAudioState

class DeepLinkHandler(
    private val activity: MainActivity,
) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.levelContext.toggleDeeplinkAppOpen(true)
        activity.levelContext.updateCoachNotificationData()
        // In ActivityInfo's constants, 0 is landscape and 1 is portrait, so a landscape request
        // becomes portrait.
        if (activity.requestedOrientation == 0) {
            activity.requestedOrientation = 1
        }
        if (activity.levelPlayerListener.audioState.value is LevelAudioState.Progress) {
            activity.levelPlayerListener.resetPlayer()
        }
        activity.rootViewModel.deepLinkAnalysis(it, activity)
    }
}
