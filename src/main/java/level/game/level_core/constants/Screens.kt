package level.game.level_core.constants

import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so every subtype must also carry the annotation to be encoded.
 */
@Serializable
sealed interface Screens {
    @Serializable
    data object JourneyScreen : Screens

    /**
     * Defaults allow building this screen without any arguments.
     */
    @Serializable
    data class BreathworkIapScreen(
        val daysOfCommitment: Int = 0,
        val gainedXp: String = "",
        val isFromDfad: Boolean = false,
        val isFromTodaysTask: Boolean = false,
        val rewardDate: String? = ""
    ) : Screens

    @Serializable
    data object BreathworkListScreen : Screens

    @Serializable
    data object BreathworkParent : Screens

    @Serializable
    data object SignupScreen : Screens

}
