package level.game.level_core.constants

import kotlinx.serialization.Serializable

/**
 * Sealed and serializable so each subtype can be encoded as a route, and a when over Screens can
 * list every subtype.
 */
@Serializable
sealed interface Screens {
    //<editor-fold desc="Diary Page">
    @Serializable
    data object DiaryParent: Screens
    /**
     * @param promptId prompt id
     * @param promptName prompt name
     * @param imFrom what page the user came from
     */
    @Serializable
    data class DiaryEditScreen(
        val promptId: String = "",
        val promptName: String = "",
        val imFrom: String = "",
        ): Screens

    /**
     * Defaults let this screen open with no arguments, with history hidden and an empty origin.
     */
    @Serializable
    data class DiaryMainScreen(
        val showHistory: Boolean = false,
        val imFrom: String = "",
    )

    @Serializable
    data object DiaryTagScreen: Screens

    @Serializable
    data object DiaryShareScreen: Screens

    @Serializable
    data object DiarySyncScreen: Screens

    //</editor-fold>
}
