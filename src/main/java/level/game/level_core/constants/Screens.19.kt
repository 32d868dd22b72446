package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    /**
     * Defaults fill any field missing from the decoded input.
     */
    @Serializable
    data class MusicPlayerScreen(
        val activityId: String = "",
        val musicCategory: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink: Boolean = false,
    ) : Screens

    @Serializable
    data class MusicPlaylistDetails(
        val playlistName: String = "",
        val categoryThumbnailUrl: String = "",
    ) : Screens
}
