package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens{

    /**
     * Nullable strings default to empty rather than null, so readers must treat both as absent.
     */
    @Serializable
    data class SeriesMeditationPlayer(
        val seriesId : String,
        val activityToPlayId : String? = "",
        val indexOfItemToStart : Int = 0,
        val shouldScroll: Boolean = false,
        val subSection : String? = "",
        val imFrom: String? = "",
        val isFromDeeplink : Boolean = false,
        val isFromNotification : Boolean = false

    ) : Screens

    @Serializable
    data object ServerFailureScreen : Screens
    


}
