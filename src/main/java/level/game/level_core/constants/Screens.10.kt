package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {
    // GROUP MEDITATION START
    @Serializable
    data object GroupMeditationInfoScreen: Screens

    /**
     * This class does not implement Screens, so it is not a sealed subtype.
     */
    @Serializable
    data class GroupMeditationParent(val meditationId: String,
                                     val meditationName: String,
                                     val meditationXpPoints: Int,
                                     val meditationUrl: String)

    /**
     * An omitted roomId decodes to an empty string, while an explicit null stays null.
     */
    @Serializable
    data class GroupMediationChatScreen(val roomId: String?= "") : Screens

    @Serializable
    data object GroupMeditationHostWaitingScreen: Screens
    // GROUP MEDITATION END


}
